/*
 * Plain holder for one dialogues row, filled field by field by DatabaseHelper.
 */
package ir.prirador.mohajerenglish;

public class Dialogue {

    int dialogueNumber;
    String titleEN;
    String titleFA;
    String textEN;
    String textFA;

    public Dialogue(){
    }
}
