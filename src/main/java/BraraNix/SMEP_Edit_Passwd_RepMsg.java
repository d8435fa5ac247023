/*
 * Reply to the password change, carrying only a status code.
 */
package BraraNix;

class SMEP_Edit_Passwd_RepMsg extends SMEPBaseMsg {
	public int Status;

}
