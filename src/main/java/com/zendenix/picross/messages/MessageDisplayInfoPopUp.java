package com.zendenix.picross.messages;

/**
 * Message which tells to display an information in a pop-up
 */
public class MessageDisplayInfoPopUp
{
    public String Title = "";
    public String Text = "";

    /**
     * Both fields are overwritten with the arguments as given, so null is kept too.
     */
    public MessageDisplayInfoPopUp(String ti, String te)
    {
        super();
        this.Title = ti;
        this.Text = te;
    }
}
