/*
 * Holds the header fields that the message classes extend, plus helpers that turn ints, strings
 * and string lists into fixed-width byte fields and back. Ints are packed big-endian and strings
 * are zero-padded. Subclasses call StringToBytes and StringListToBytes in their setters, and
 * ConvertBytesToStr or ConvertBytesToInt in their getters.
 */
package BraraNix;

import java.math.BigInteger;
import java.util.ArrayList;

class SMEPBaseMsg {
	public int Total_Length;	// 消息总长度 
	public int Command_ID;		// 消息ID 
	public byte[] Sequence_ID = new byte[12];	// 消息流水号:源IP+TIME+序号
	public byte[] getSequence_ID()
	{
		return Sequence_ID;
	}
	/**
	 * Packs the three ints big-endian into bytes 0–3, 4–7 and 8–11; for example, aSN = 258 gives
	 * bytes 8–11 as 0, 0, 1, 2.
	 */
	public void setSequence_ID(int aSource,int aTime,int aSN)
	{
		Sequence_ID[0] = (byte) ((aSource>>24)&0xff);		// 消息流水号:源IP
		Sequence_ID[1] = (byte) ((aSource>>16)&0xff);
		Sequence_ID[2] = (byte) ((aSource>>8)&0xff);
		Sequence_ID[3] = (byte) ((aSource)&0xff);
		Sequence_ID[4] = (byte) ((aTime>>24)&0xff);		// 消息流水号:TIME
		Sequence_ID[5] = (byte) ((aTime>>16)&0xff);
		Sequence_ID[6] = (byte) ((aTime>>8)&0xff);
		Sequence_ID[7] = (byte) ((aTime)&0xff);
		Sequence_ID[8] = (byte) ((aSN>>24)&0xff);		// 消息流水号:序号
		Sequence_ID[9] = (byte) ((aSN>>16)&0xff);
		Sequence_ID[10] = (byte) ((aSN>>8)&0xff);
		Sequence_ID[11] = (byte) ((aSN)&0xff);
	}
	public byte[] ConvertIntToBytes(int aInt)
	{
		byte[] aBytes = new byte[4];
		aBytes[0] = (byte) ((aInt>>24)&0xff);
		aBytes[1] = (byte) ((aInt>>16)&0xff);
		aBytes[2] = (byte) ((aInt>>8)&0xff);
		aBytes[3] = (byte) ((aInt)&0xff);
		return aBytes;		
	}
	public int ConvertBytesToInt(byte[] aBytes, int offset)
	{
		// Each byte is masked with 0xff so a negative byte adds 0..255 instead of sign-extending.
		// Bytes 0, 0, 1, 2 at offset give 258, and offset+3 must lie inside the array.
		int b1 = aBytes[offset];
		b1&= 0xff;
		int b2 = aBytes[offset+1];
		b2&= 0xff;
		int b3 = aBytes[offset+2];
		b3&= 0xff;
		int b4 = aBytes[offset+3];
		b4&= 0xff;
		return (b1<<24)+(b2<<16)+(b3<<8)+b4;
	}
	public int ConvertByteToInt(byte aByte)
	{
		int b1 = aByte;
		b1&= 0xff;
		
		return b1;
	}
	public String ConvertBytesToIntStr(byte[] aBytes)
	{
		// BigInteger reads the array as signed big-endian, so a leading byte of 0x80 or more
		// yields a negative number.
		BigInteger aBigInteger = new BigInteger(aBytes);
		return aBigInteger.toString();
	}
	@SuppressWarnings("unused")
	public String AddZeroBeforeNum(String s1,long l1)
	{
		// An empty prefix returns the number unpadded, or "" for zero. Otherwise zeros are
		// appended so the number fills ten digits, e.g. "A" and 42 give "A0000000042".
		if("".equals(s1))
			if(l1==0)
				return "";
			else
				return Long.toString(l1);
		for(int i=0;i<10-Long.toString(l1).length();i++)
			s1 += '0';
		
		s1 += Long.toString(l1);
		return s1;
	}   
	public String ConvertBytesToStr(byte[] aBytes, int aBytesLen)
	{
		// Trailing zero bytes are padding, so an all-zero buffer gives an empty string; decoding
		// uses the platform default charset.
		while (aBytesLen > 0 && aBytes[aBytesLen-1] == 0)	// 去掉末尾补的0字节
			aBytesLen--;
		return new String(aBytes, 0, aBytesLen);
	}
	
	/**
	 * The result is always lenBytes long: "abc" with 5 gives a, b, c, 0, 0, and a longer encoding
	 * is cut at lenBytes.
	 */
	public byte[] StringToBytes(int lenBytes, String aString)
	{
		byte[] aBytes = new byte[lenBytes];
		byte[] bBytes = aString.getBytes();
		for (int i=0; i<lenBytes; i++)
			if (bBytes.length>=i+1)
				aBytes[i] = bBytes[i];	
			else aBytes[i] = 0;
		
		return aBytes;
	}

	/**
	 * Lays DestNoCount fields of lenBytes each end to end, so entry i starts at lenBytes*i. The
	 * list needs at least DestNoCount entries, and each char is stored as its low 8 bits.
	 */
	public byte[] StringListToBytes(int lenBytes, ArrayList aStringList, int DestNoCount)
	{
		byte[] aBytes = new byte[lenBytes*DestNoCount];
		String aString;
		
		for (int i=0; i<DestNoCount; i++)
		{
			aString = (String) aStringList.get(i);
			for (int j=0; j<lenBytes; j++)
				if (aString.getBytes().length>=j+1)
					aBytes[lenBytes*i+j] = (byte) aString.charAt(j);	
				else aBytes[lenBytes*i+j] = 0;
		}		
		
		
		return aBytes;
	}

}
