/*
 * History query reply with a status and two counts held as ints.
 */
package BraraNix;

class SMEP_Query_History_RepMsg extends SMEPBaseMsg {
	public int Status;
	public int MTNum;
	public int MONum;
}
