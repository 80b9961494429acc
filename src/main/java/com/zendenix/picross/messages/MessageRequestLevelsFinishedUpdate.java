package com.zendenix.picross.messages;

/**
 * Message which tells that the download of levels are terminated
 */
public class MessageRequestLevelsFinishedUpdate
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageRequestLevelsFinishedUpdate()
    {
        super();
    }
    
}
