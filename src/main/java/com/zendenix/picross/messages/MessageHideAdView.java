package com.zendenix.picross.messages;

/**
 * Message which tells the ihm to hide the adview
 */

public class MessageHideAdView
{
    /**
     * Carries no data; the message type alone is the signal.
     */
    public MessageHideAdView()
    {
        super();
    }
}
