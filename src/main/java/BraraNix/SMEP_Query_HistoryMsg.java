/*
 * History query request holding a 6-byte zero-padded year-month field.
 */
package BraraNix;

class SMEP_Query_HistoryMsg extends SMEPBaseMsg {
	public byte[] QueryYearMonth;
	
	public void setQueryYearMonth(String strYearMonth)
	{
		QueryYearMonth = StringToBytes(6, strYearMonth);
	}
}
