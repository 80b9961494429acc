package com.zendenix.picross.messages;

/**
 * Message which tells to display a text in a toast
 */

public class MessageToastText
{
    public String Text;
    
    /**
     * Stores the toast text as given; a null text is not rejected.
     */
    public MessageToastText(String t)
    {
        super();
        Text = t;
    }
    
}
