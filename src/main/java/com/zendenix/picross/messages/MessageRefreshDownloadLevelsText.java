package com.zendenix.picross.messages;

/**
 * Message which tells to refresh the download level text
 */

public class MessageRefreshDownloadLevelsText
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageRefreshDownloadLevelsText()
    {
        super();
    }
    
}
