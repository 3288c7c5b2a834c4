/*
 * Holds one saved transfer recipient as plain strings. The card adapter reads back the name,
 * account number, bank and IFSC code. The recipient id, sender number and status can be set, but
 * this class has no getters for them.
 */
package ka.smartrecharge.Money_Transfers;

public class Beneficiary_Items {

    private String beneficiry_name, accountno, bank, ifsc, recepient_id, sender_number, status;

    public String getBeneficiry_name() { return beneficiry_name; }

    public void setBeneficiry_name(String beneficiry_name) { this.beneficiry_name = beneficiry_name; }

    public String getAccountno() { return accountno; }

    public void setAccountno(String accountno) { this.accountno = accountno; }

    public String getBank() { return bank; }

    public void setBank(String bank) { this.bank = bank; }

    public String getIfsc() { return ifsc; }

    public void setIfsc(String ifsc) { this.ifsc = ifsc; }

    public void setRecepient_id(String recepient_id) { this.recepient_id = recepient_id; }

    public void setSender_number(String sender_number) { this.sender_number = sender_number; }

    public void setStatus(String status) { this.status = status; }
}
