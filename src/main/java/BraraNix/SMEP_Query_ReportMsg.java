/*
 * Report query request with a 16-byte message ID parsed from hex, a 21-byte terminal field and a
 * 6-byte year-month field.
 */
package BraraNix;

class SMEP_Query_ReportMsg extends SMEPBaseMsg {
	public byte[] Msg_ID = new byte[16];
	public byte[] QueryYearMonth;
	public byte[] DestTermID;
	
	public void setMsgID(String strMsgID)
	{
		// Needs at least 32 hex characters; pair i becomes byte i, so "ff" becomes -1, and non-hex
		// input throws NumberFormatException.
		for (int i = 0; i<16; i++)
		{
			Msg_ID[i] = (byte)Integer.parseInt(strMsgID.substring(2*i,2*i+2), 16); 
		}
	}
	public void setDestTermID(String strTermID)
	{
		DestTermID = StringToBytes(21, strTermID);
	}
	
	public void setQueryYearMonth(String strYearMonth)
	{
		QueryYearMonth = StringToBytes(6, strYearMonth);
	}
}
