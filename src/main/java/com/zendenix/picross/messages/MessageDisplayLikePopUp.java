package com.zendenix.picross.messages;

/**
 * Message which tells to display the like pop-up
 */

public class MessageDisplayLikePopUp
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageDisplayLikePopUp()
    {
        super();
    }
}
