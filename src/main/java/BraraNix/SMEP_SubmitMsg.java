/*
 * Outgoing submit message. The constructor fixes the destination count and content length, and the
 * setters turn strings into fixed-width or XORed byte fields. The getters return those same
 * arrays. Fields other than MO_Msg_ID stay null until their setter runs.
 */
package BraraNix;

import java.util.ArrayList;

class SMEP_SubmitMsg extends SMEPBaseMsg {
	private byte[] Src_Terminal_ID;	// 源终端手机号
	private byte[] Dest_Terminal_ID;	// 目标终端代码
	private int Msg_Length;	// 信息内容长度 
	private byte[] Msg_Content;	// 内容数组
	private byte[] MO_Msg_ID;
	private byte[] At_Time;	// 定时
	private int DestCount;
	
	/**
	 * DestNoCount and aMsg_Length must be set here because setDest_Terminal_ID and setMsg_Content
	 * size their output from them.
	 */
	public SMEP_SubmitMsg(int DestNoCount,int aMsg_Length)
	{
		DestCount = DestNoCount;
		Msg_Length = aMsg_Length;
		MO_Msg_ID = new byte[16];
		for (int i=0; i<16; i++)
			MO_Msg_ID[i] = 0;
	}
	
	public void setSrc_Terminal_ID(String aSrc_Terminal_ID)
	{
		Src_Terminal_ID = StringToBytes(21, aSrc_Terminal_ID);
	}
	
	public void setDest_Terminal_ID(ArrayList aDest_Terminal_ID_List)
	{
		// With a count of two, this gives 42 bytes, the second number starting at offset 21.
		Dest_Terminal_ID = StringListToBytes(21, aDest_Terminal_ID_List, DestCount);
	}
	
	public void setMsg_Content(String aMsg_Content, byte bKey)
	{

		// Content is cut or zero-padded to Msg_Length bytes, then every byte, padding included, is
		// XORed with bKey.
		Msg_Content = StringToBytes(Msg_Length, aMsg_Content);
		for (int i=0; i<Msg_Length; i++)
			Msg_Content[i] = (byte) (Msg_Content[i] ^ bKey);
	}
	
	public void setMoMsg_ID(String aMoMsg_ID)
	{
		for (int i = 0; i<16; i++)
		{
			// Requires 32 hex characters; shorter input throws StringIndexOutOfBoundsException and
			// non-hex input throws NumberFormatException.
			MO_Msg_ID[i] = (byte)Integer.parseInt(aMoMsg_ID.substring(2*i,2*i+2), 16); 
		}
	}
	
	public void setAtTime(String aAtTime)
	{
		// The timing field is a 14-byte zero-padded string.
		At_Time = StringToBytes(14, aAtTime);
	}
	
	public byte[] getSrc_Terminal_ID()
	{
		return Src_Terminal_ID;
	}

	public byte[] getDest_Terminal_ID()
	{
		return Dest_Terminal_ID;
	}

	public byte[] getMsg_Content()
	{
		return Msg_Content;
	}
	
	public int getMsg_Length()
	{
		return Msg_Length;
	}
	
	public byte[] getMoMsgID()
	{
		return MO_Msg_ID;
	}
	
	public byte[] getAtTime()
	{
		return At_Time;
	}

}
