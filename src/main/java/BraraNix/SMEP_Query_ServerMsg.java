package BraraNix;

/**
 * Server query message whose fixed IP and port byte fields are decoded into a string and an int.
 */
class SMEP_Query_ServerMsg extends SMEPBaseMsg {
	public byte Type;	// 服务器类型
	public byte[] IP = new byte[15];		// 服务器IP地址
	public byte[] Port = new byte[4];	// 服务器端口
	public SMEP_Query_ServerMsg()
	{
		
	}
	public int getType()
	{
		// Type is a signed byte, so values of 0x80 and above come back negative.
		return Type;
	}
	public String getIP()
	{
		return ConvertBytesToStr(IP, 15);
	}
	public int getPort()
	{
		// Port holds four big-endian bytes.
		return ConvertBytesToInt(Port, 0);
	}
}
