package com.zendenix.picross.messages;

import com.zendenix.picross.MainActivity;

/**
 * Message which tells that a download failed (because networks problems or others)
 */
public class MessageObjectDownloadFailed
{
    public MainActivity.DownloadPurpose purpose;

    /**
     * Records which download failed; the purpose is stored as given, null included.
     */
    public MessageObjectDownloadFailed(MainActivity.DownloadPurpose dp)
    {
        super();
        this.purpose = dp;
    }
}
