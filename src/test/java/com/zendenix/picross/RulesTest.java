/*
 * Checks, without starting the engine, the rules behind the game's files and parsers: when level
 * content is accepted, how finished times are kept, how options load, and how available levels are
 * listed and counted. Each test writes app files, calls the static managers, then reads files or
 * lists back. Before each test the activity is built but not created, and is put into
 * MainActivity's mIhm field, where the managers reach it.
 */
package com.zendenix.picross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendenix.picross.entities.FinishedLevel;
import com.zendenix.picross.managers.AvailableLevelsManager;
import com.zendenix.picross.managers.FinishedLevelsManager;
import com.zendenix.picross.managers.parsers.OptionsParser;
import com.zendenix.picross.managers.parsers.PicrossParser;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules that the start, the menu counts and the reset rest on. */
public class RulesTest extends GameTestBase
{
    /** The activity as the managers reach it, without starting the engine. */
    @Before
    public void attachActivity() throws Exception
    {
        // With Robolectric, get() returns the activity without running onCreate, so no engine or
        // scene exists.
        ihm = Robolectric.buildActivity(MainActivity.class).get();
        set(MainActivity.class, "mIhm", ihm);
    }

    @Test
    public void picrossConsistencyNeedsTitleKnownSizeAndAllRows()
    {
        // Five rows of five characters each.
        String rows = "X X X\n XXX \nXXXXX\n XXX \nX X X";
        assertTrue(PicrossParser.IsPicrossConsistent("title:Star\nsize:5\n" + rows));
        assertFalse(PicrossParser.IsPicrossConsistent("size:5\n" + rows));
        // A declared size of 6 is refused even with six rows.
        assertFalse(PicrossParser.IsPicrossConsistent("title:Star\nsize:6\n" + rows + "\nXXXXX"));
        // substring(6) drops the first row and its newline, leaving four rows for size 5.
        assertFalse(PicrossParser.IsPicrossConsistent("title:Star\nsize:5\n" + rows.substring(6)));
        assertEquals("Star", PicrossParser.GetTitleFromLevelContent("title:Star\nsize:5\n" + rows));
        // The zero-padded number comes back without its leading zeros: "007" becomes "7" and
        // "000012" becomes "12".
        assertEquals("7", PicrossParser.GetLevelNumberFromId("base_10_007"));
        assertEquals("12", AvailableLevelsManager.GetLevelNumberFromId("dl_5_000012_abc"));
    }

    @Test
    public void finishedLevelsKeepTheBestTime() throws Exception
    {
        writeAppFile("finishedlevels.txt", "base_5_001=600\n");
        FinishedLevelsManager.LoadFinishedLevelsFile();
        // 300 is less than the saved 600, so the file keeps 600; a larger value is the better
        // time.
        FinishedLevelsManager.AddFinishedLevel("base_5_001", 300);
        assertEquals("base_5_001=600\n", readAppFile("finishedlevels.txt"));
        FinishedLevelsManager.AddFinishedLevel("base_5_001", 900);
        // A level not yet in the list is appended at the end.
        FinishedLevelsManager.AddFinishedLevel("base_15_002", 100);
        assertEquals("base_5_001=900\nbase_15_002=100\n", readAppFile("finishedlevels.txt"));
        assertEquals(1, FinishedLevelsManager.GetNumberOfFinishedLevels(5));
        assertEquals(1, FinishedLevelsManager.GetNumberOfFinishedLevels(15));
        assertEquals(0, FinishedLevelsManager.GetNumberOfFinishedLevels(10));
        // Index 0 is the level loaded first, base_5_001, now at 900.
        FinishedLevel best = FinishedLevelsManager.FinishedLevelsList.get(0);
        assertEquals(900, best.Score);
    }

    @Test
    public void optionsDefaultToFingerAndClassicModeAndParseTheirFile() throws Exception
    {
        // With no option file present, the defaults are set and written out.
        OptionsParser.LoadOptionFile();
        assertTrue(GlobalInformation.IsControlledByFinger);
        assertFalse(GlobalInformation.DoNotifyOnError);
        assertEquals("IsControlledByFinger:true\nDoNotifyOnError:false\n", readAppFile("optionfile.txt"));
        // An empty file is reset to the defaults too.
        writeAppFile("optionfile.txt", "");
        // Flipped first, so the assert below proves that the empty file brought the default back.
        GlobalInformation.IsControlledByFinger = false;
        OptionsParser.LoadOptionFile();
        assertTrue(GlobalInformation.IsControlledByFinger);

        // The unknown key is skipped, and the known keys still load.
        writeAppFile("optionfile.txt", "IsControlledByFinger:false\nDoNotifyOnError:true\nunknown:1\n");
        OptionsParser.LoadOptionFile();
        assertFalse(GlobalInformation.IsControlledByFinger);
        assertTrue(GlobalInformation.DoNotifyOnError);

        // Both flags keep the values of the previous load, so these malformed lines neither reset
        // the file to its defaults nor flip a flag.
        writeAppFile("optionfile.txt", "IsControlledByFinger:yes\nDoNotifyOnError:true:x\n");
        OptionsParser.LoadOptionFile();
        assertFalse(GlobalInformation.IsControlledByFinger);
        assertTrue(GlobalInformation.DoNotifyOnError);
    }

    @Test
    public void availableLevelsListBaseThenDownloadedInStringOrder() throws Exception
    {
        // Empty files are enough; the size and the zero-padded number are read from the name.
        writeAppFile("dl_5_000012_bb.txt", "");
        writeAppFile("dl_5_000004_aa.txt", "");
        writeAppFile("dl_10_000004_cc.txt", "");
        AvailableLevelsManager.LoadAllAvailableLevels();
        // Base levels come first, then downloaded ones in name order; the zero padding makes that
        // order match the numbers.
        assertEquals(Arrays.asList("base_5_001", "base_5_002", "base_5_003", "dl_5_000004_aa", "dl_5_000012_bb"),
                AvailableLevelsManager.GetAllAvailableLevels(5));
        // Size 10 has three base levels plus the one downloaded file.
        assertEquals(4, AvailableLevelsManager.GetNumberOfAvailableLevels(10));
        assertEquals(1, AvailableLevelsManager.GetNumberOfAvailableDownloadedLevels(10));
        // Adding an id already listed does not duplicate it, and the new "000001" is placed first.
        AvailableLevelsManager.AddDownloadedLevel("dl_5_000004_aa");
        AvailableLevelsManager.AddDownloadedLevel("dl_5_000001_dd");
        assertEquals(Arrays.asList("dl_5_000001_dd", "dl_5_000004_aa", "dl_5_000012_bb"),
                AvailableLevelsManager.GetAllAvailableDownloadedLevels(5));
    }
}
