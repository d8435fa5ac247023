package BraraNix;

/**
 * Server query reply; the 15-byte IP field is returned as text without its trailing zero padding,
 * while the port is already an int.
 */
class SMEP_Query_Server_RepMsg extends SMEPBaseMsg {
	public int Status;
	public byte[] IP = new byte[15];	// 服务器IP地址
	public int Port;				// 服务器端口
	public SMEP_Query_Server_RepMsg()
	{
		
	}
	public String getIP()
	{
		return ConvertBytesToStr(IP, 15);
	}
}
