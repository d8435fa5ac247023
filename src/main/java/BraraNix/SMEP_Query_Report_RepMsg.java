/*
 * Report query reply carrying only a status code.
 */
package BraraNix;

class SMEP_Query_Report_RepMsg extends SMEPBaseMsg {
	public int Status;

}
