package com.zendenix.picross.messages;

/**
 * Message which tells to display a pop-up asking the user what level to recycle
 */
public class MessageDisplayRecyclePopup
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageDisplayRecyclePopup()
    {
        super();
    }
}
