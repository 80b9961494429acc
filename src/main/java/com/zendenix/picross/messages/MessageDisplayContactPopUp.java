package com.zendenix.picross.messages;

/**
 * Message which tells to display a pop-up allowing the user to contact us
 */

public class MessageDisplayContactPopUp
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageDisplayContactPopUp()
    {
        super();
    }
}
