/*
 * Submit reply with a status, a 16-byte message ID and up to 100 bytes of error index data, both
 * rendered as hex strings.
 */
package BraraNix;

class SMEP_Submit_RepMsg extends SMEPBaseMsg {
	public int Status;	// 状态
	public byte[] Msg_ID = new byte[16];	// 消息编号/ 信息ID
	public byte[] ErrMobile_Index;
	public SMEP_Submit_RepMsg()
	{
		for (int i=0; i<16; i++)
			Msg_ID[i] = 0;	
		ErrMobile_Index = new byte[100];
		for (int i=0; i<100; i++)
			ErrMobile_Index[i] = 0;		
	}
	public String getMsg_ID()
	{
		String ret="";
		// Same two-digits-per-byte hex encoding as the report's message ID, giving 32 characters.
		for (int i=0; i<this.Msg_ID.length; i++)
		{
			ret += (Integer.toHexString((this.Msg_ID[i]&0xf0)>>4));
			ret += (Integer.toHexString(this.Msg_ID[i]&0xf));
		}
		ret = ret.toLowerCase();
		return ret;
	}
	public String getErrMobile_Index()
	{
		String ret = "";
		// Only Total_Length - 37 bytes are read, capped at 100. Total_Length 40 gives 3 bytes, and
		// 37 or less gives an empty string.
		for(int i=0; i < Math.min(Total_Length - 37, ErrMobile_Index.length); i++)
		{
            ret += (Integer.toHexString(ErrMobile_Index[i]/16));
			ret += (Integer.toHexString(ErrMobile_Index[i]%16));
		}
		ret = ret.toLowerCase();
		return ret;
	}
}
