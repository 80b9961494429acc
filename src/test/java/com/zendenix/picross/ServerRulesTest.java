package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendenix.picross.entities.RemotelyProcessedLevel;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.DlLevelsManager;
import com.zendenix.picross.managers.parsers.CreatedLevelsParser;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The rules under the levels server's use: the server's list lines, the count of downloadable levels, the created levels' file. */
public class ServerRulesTest extends ServerTestBase
{
    private static String fields(List<RemotelyProcessedLevel> levels)
    {
        StringBuilder sb = new StringBuilder();
        for (RemotelyProcessedLevel l : levels)
            sb.append(l.Size).append('|').append(l.Id).append('|').append(l.Name).append('|').append(l.MD5).append(';');
        return sb.toString();
    }

    @Test
    public void listLinesDownloadableCountAndCreatedLevelsRemovals() throws Exception
    {
        startToMenu();

        // Only "size:id:name:md5" lines count; a name with ':' or a broken line is skipped.
        DlLevelsManager.UpdateValidatedLevels("5:4:Heart:aa\n10:12:Sail boat:bb\nbroken line\n15:6:A:B:cc\n\n15:7:Castle:dd");
        assertEquals("5|4|Heart|aa;10|12|Sail boat|bb;15|7|Castle|dd;", fields(DlLevelsManager.ValidatedLevels));
        DlLevelsManager.UpdateDeletedLevels("5:10:Scribble:ee\n");
        assertEquals("5|10|Scribble|ee;", fields(DlLevelsManager.DeletedLevels));

        // Downloadable while fewer levels are installed (of sizes 5, 10, 15) than validated.
        AvailableLevelsManager.AddDownloadedLevel("dl_5_000004_aa");
        AvailableLevelsManager.AddDownloadedLevel("dl_15_000007_dd");
        assertTrue(DlLevelsManager.IsThereDownloadableLevels());
        AvailableLevelsManager.AddDownloadedLevel("dl_10_000012_bb");
        assertFalse(DlLevelsManager.IsThereDownloadableLevels());

        // An installed level leaves by its size and title; a deleted one by its line's index.
        Files.writeString(appFile("createdlevels.txt"), "5:Bridge:aa\n10:Bridge:bb\n15:Tower:cc\n10:Moon:dd\n");
        CreatedLevelsParser.CreateNewFileWithoutLevelContent("title:Bridge\nsize:10\nid:12\nmd5:bb\n");
        assertEquals("5:Bridge:aa\n15:Tower:cc\n10:Moon:dd\n", readAppFile("createdlevels.txt"));
        CreatedLevelsParser.CreateNewFileWithoutIndexes(new ArrayList<>(Arrays.asList(0, 2)));
        assertEquals("15:Tower:cc\n", readAppFile("createdlevels.txt"));
        assertEquals("15|0|Tower|cc;", fields(CreatedLevelsParser.GetCreatedLevelsAsList()));
    }
}
