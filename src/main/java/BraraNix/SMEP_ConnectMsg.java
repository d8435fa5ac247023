/*
 * Builds the login request: the enterprise code and login name become zero-padded 21- and 16-byte
 * fields, while the password is kept as text until it is requested.
 */
package BraraNix;

class SMEP_ConnectMsg extends SMEPBaseMsg
{
	public byte[] ECode = new byte[21];	// 企业代码
	public byte[] Login_Name = new byte[16];	// 登录名
	String Login_Password;	
	public SMEP_ConnectMsg()
	{
		
	}
	public void setECode(String aECode)
	{
		ECode = StringToBytes(21, aECode);
	}
	public void setLogin_Name(String aLogin_Name)
	{
		Login_Name = StringToBytes(16, aLogin_Name);
	}
	public void setLogin_Password(String aLogin_Password)
	{
		Login_Password = aLogin_Password;
	}
	public byte[] getECode()
	{
		return ECode;
	}
	public byte[] getLogin_Name()
	{
		return Login_Name;
	}
	/**
	 * Runs the stored password through MD5 on each call, so setLogin_Password must come first.
	 */
	public byte[] getMD5Login_password()
	{
		MD5 md5_var = new MD5();
		String strMd5Pass = md5_var.getMD5ofStr(Login_Password);
		
		return strMd5Pass.getBytes();
	}
}
