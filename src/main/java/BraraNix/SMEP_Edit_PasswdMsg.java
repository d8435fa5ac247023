/*
 * Password change request holding two 32-byte password fields, each XORed byte by byte with a
 * caller key.
 */
package BraraNix;

class SMEP_Edit_PasswdMsg extends SMEPBaseMsg {
	public byte[] NewPasswd1;
	public byte[] NewPasswd2;

	public void setPasswd1(String strPasswd, byte bKey)
	{
		// Padding bytes are XORed too, so they become bKey; XORing again with the same key
		// restores the text.
		NewPasswd1 = StringToBytes(32,strPasswd);
		for (int i=0; i<32; i++)
			NewPasswd1[i] = (byte) (NewPasswd1[i] ^ bKey);
	}
	
	public void setPasswd2(String strPasswd, byte bKey)
	{
		NewPasswd2 = StringToBytes(32,strPasswd);
		for (int i=0; i<32; i++)
			NewPasswd2[i] ^= bKey;
	}
}
