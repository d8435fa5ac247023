/*
 * Status report naming a message by its 16-byte ID and its 21-byte destination terminal field.
 */
package BraraNix;

class SMEP_Report extends SMEPBaseMsg {
	public byte[] Msg_ID = new byte[16];	// 消息编号/ 信息ID
	public byte[] Dest_Terminal_ID;	// 目标终端代码/号码/
	public SMEP_Report()
	{
		Dest_Terminal_ID = new byte[21];
		
	}
	public String getMsg_ID()
	{
		String ret="";
		// Masking with 0xf0 before shifting keeps the high nibble in 0..15 for negative bytes, so
		// each byte yields exactly two hex digits; for example, 0xA5 gives "a5".
		for (int i=0; i<this.Msg_ID.length; i++)
		{
			ret += Integer.toHexString((this.Msg_ID[i]&0xf0)>>4);
			ret += Integer.toHexString(this.Msg_ID[i]&0xf);
		}
		ret = ret.toLowerCase();
		return ret;
	}
	
	public String getDest_Terminal_ID()
	{
		return ConvertBytesToStr(Dest_Terminal_ID, 21);
	}
}
