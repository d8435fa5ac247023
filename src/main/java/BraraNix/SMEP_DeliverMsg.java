/*
 * Incoming delivered message whose fixed byte fields are read back as strings with the trailing
 * zero padding removed.
 */
package BraraNix;

class SMEP_DeliverMsg extends SMEPBaseMsg {
	public byte[] Src_Terminal_ID = new byte[21];	// 源终端手机号
	public byte[] Dest_Terminal_ID = new byte[21];	// 目标终端代码
	public int Msg_Length;	// 信息内容长度 
	public byte[] Msg_Content;	// 内容数组
	public byte[] Msg_ID;
	public SMEP_DeliverMsg()
	{
		Msg_ID = new byte[16];
		for (int i=0; i<16; i++)
			Msg_ID[i] = 0;
	}
	public String getSrc_Terminal_ID()
	{
		return ConvertBytesToStr(Src_Terminal_ID, 21);
	}

	public String getDest_Terminal_ID()
	{
		return ConvertBytesToStr(Dest_Terminal_ID, 21);
	}

	public String getMsg_Content()
	{
		// Msg_Content must hold at least Msg_Length bytes.
		return ConvertBytesToStr(Msg_Content, Msg_Length);
	}
	
	public String getMsg_ID()
	{
		// Each of the 16 bytes becomes two lowercase hex digits, high nibble first, so 0x3A gives
		// "3a" and the result is 32 characters.
		String ret="";
		for (int i=0; i<16; i++)
		{
            ret += (Integer.toHexString((Msg_ID[i]&0xff)/16));
			ret += (Integer.toHexString((Msg_ID[i]&0xff)%16));
		}
		return ret;
	}
	
}
