package com.zendenix.picross.messages;

import com.zendenix.picross.MainActivity;

/**
 * Message which tells that a download has finished with success
 */

public class MessageObjectDownloadFinished
{
    public MainActivity.DownloadPurpose purpose;
    public String text;

    /**
     * Pairs the download purpose with the downloaded text; neither argument is checked for null.
     */
    public MessageObjectDownloadFinished(MainActivity.DownloadPurpose dp, String html)
    {
        super();
        this.purpose = dp;
        this.text = html;
    }
}
