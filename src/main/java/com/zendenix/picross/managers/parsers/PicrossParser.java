/*
 * Loads picross levels as text by id, from bundled assets or app-private files, and parses them
 * into header values (title, size, id, md5), a boolean grid and row and column clue lists. A level
 * is made of "key:value" header lines and grid rows with no ':', where a space is an empty cell
 * and any other character is a filled one. Each getter and extractor reads the level again on
 * every call. The clue extractors also raise the shared static maximum clue counts, which other
 * code can read for layout.
 */
package com.zendenix.picross.managers.parsers;

import com.zendenix.picross.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PicrossParser {
	
	/**
	 * Only ever raised through Math.max by the clue extractors, so over several levels they keep
	 * the largest count seen.
	 */
	public static int mCurLevelMaxNumbers = 0;
	public static int mCurLevelMaxColNumbers = 0;
	public static int mCurLevelMaxRowNumbers = 0;
	
	/**
	 * Consistent means a non-empty title, a size of 5, 10 or 15, and exactly size + 2 lines in
	 * total; a 10 level needs 12 lines. split drops trailing empty lines, so a final blank line is
	 * not counted.
	 */
	public static boolean IsPicrossConsistent(String content){
		boolean consistent = false;
		
		String title = GetTitleFromLevelContent(content);
		if(title.length() != 0){
			int size = GetSizeFromLevelContent(content);
			if(size == 5 || size == 10 || size == 15){
				String lines[] = content.split("\n");
				
				if(lines.length == size + 2)
					consistent = true; 
			}
		}
		
		
		return consistent;
	}
	
	/**
	 * Takes the third '_'-separated part and strips its leading '0' characters. For example,
	 * "base_x_007" gives "7", and "000" gives "".
	 */
	public static String GetLevelNumberFromId(String id){ // récupère le numéro du niveau strictement en fonction de l'id
		String res = "";
		// The id needs at least three '_'-separated parts, or this index throws.
		String tmpRes = id.split("_")[2];
		boolean isPaddingRemoved = false;
		for(int i=0; i<tmpRes.length(); i++){
			// The flag flips at the first non-'0' character, so zeros after it are kept: "0100"
			// gives "100".
			if(tmpRes.charAt(i) != '0' && !isPaddingRemoved)
				isPaddingRemoved = true;
			if(isPaddingRemoved)
				res += tmpRes.charAt(i);
		}
		
		return res;
	}
	
	public static String GetTitle(String id){
		return GetTitleFromLevelContent(GetLevelAsString(id));
	}
	

	public static String GetTitleFromLevelContent(String level){
		String optionElts[] = level.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			// Header lines are split on ':', and only lines with exactly two parts are looked at.
			// A value that contains ':' is therefore never found, and "title:" splits into one
			// part and is skipped.
			if(curElt.split(":").length == 2){
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];
				if(curEltTitle.equals("title"))
					return curEltValue.substring(0, Math.min(16, curEltValue.length()));
			}
		}
		
		return "";
	}
	
	public static int GetSize(String id){
		return GetSizeFromLevelContent(GetLevelAsString(id));
	}
	
	public static int GetSizeFromLevelContent(String level){
		int size = 0;
		
		// A missing size line gives 0, while a size value that is not a number makes parseInt
		// throw NumberFormatException.
		String optionElts[] = level.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			if(curElt.split(":").length == 2){
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];
				if(curEltTitle.equals("size"))
					return Integer.parseInt(curEltValue);
			}
		}
		
		return size;
	}
	
	
	public static String GetIdFromLevelContent(String level){
		String optionElts[] = level.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			if(curElt.split(":").length == 2){
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];
				if(curEltTitle.equals("id"))
					return curEltValue;
			}
		}
		
		return "";
	}
	
	public static String GetMD5FromLevelContent(String level){
		String optionElts[] = level.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			if(curElt.split(":").length == 2){
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];
				if(curEltTitle.equals("md5"))
					return curEltValue;
			}
		}
		
		return "";
	}
	
	
	public static ArrayList<ArrayList<Boolean>> ExtractPicross(String id){	// Extrait la matrice du jeu, en tableaux de tableaux de booléens, la ligne comme première tableau, les booléens évoquant la présence (ou absence) d'un bloc à une position donnée
		ArrayList<ArrayList<Boolean>> picross = new ArrayList<ArrayList<Boolean>>();
		
		// Stockage de chaque element de la matrice dans un tableau		
		String rows[] = GetLevelAsString(id).split("\n");
		for(int y=0; y<rows.length; y++){
			// Grid rows are the lines with no ':'. Each character becomes one cell, so a row's
			// width follows its text and not the declared size.
			if(!rows[y].contains(":")){
			
				ArrayList<Boolean> curRow = new ArrayList<Boolean>();
				for(int x=0; x<rows[y].length(); x++){
					if(rows[y].charAt(x) == ' ')
						curRow.add(false);
					else
						curRow.add(true);
					
				}
				picross.add(curRow);
			}
		}
		
		return picross;
	}
	
	public static ArrayList<ArrayList<Integer>> ExtractRowNumbers(String id){	// Extrait les numéros à afficher en supplément pour chaque ligne
		String level = GetLevelAsString(id);
		ArrayList<ArrayList<Integer>> numbers = new ArrayList<ArrayList<Integer>>();
		
		// Stockage de chaque element du picross dans un tableau		
		String optionElts[] = level.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			if(!curElt.contains(":")){
				ArrayList<Integer> curRow = new ArrayList<Integer>();
				int numberToAppend = 0;
				// Counts runs of filled cells and closes a run at each space. For "XX X " the runs
				// give [2, 1]; the final check closes a run that reaches the end of the line.
				for(int j=0; j<curElt.length(); j++){
					if(curElt.charAt(j) != ' ')
						numberToAppend++;
					else{
						if(numberToAppend != 0)
							curRow.add(numberToAppend);
						numberToAppend = 0;
					}
				}
				if(numberToAppend != 0){
					curRow.add(numberToAppend);
				}
				
				// A row with no filled cell gets the single clue 0, so every row has at least one
				// number.
				if(curRow.isEmpty()){
					curRow.add(0);
				}
				
				numbers.add(curRow);
				
				mCurLevelMaxRowNumbers = Math.max(mCurLevelMaxRowNumbers, curRow.size());
				mCurLevelMaxNumbers = Math.max(mCurLevelMaxNumbers, curRow.size());
			}
		}
		
		return numbers;
	}
	
	public static ArrayList<ArrayList<Integer>> ExtractColNumbers(String id){	// Extrait les numéros à afficher en supplément pour chaque colonne
		String level = GetLevelAsString(id);
		ArrayList<ArrayList<Integer>> numbers = new ArrayList<ArrayList<Integer>>();
		
		// Stockage de chaque element du picross dans un tableau		
		String optionElts[] = level.split("\n");
		ArrayList<String> picross = new ArrayList<String>();
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			if(!curElt.contains(":"))
				picross.add(curElt);
		}

		// Reads the level again for each column and each cell through GetSize. There must be at
		// least size grid rows, each at least size characters long, or get or charAt throws.
		for(int x=0; x<GetSize(id); x++){
			ArrayList<Integer> curCol = new ArrayList<Integer>();
			int numberToAppend = 0;
			for(int y=0; y<GetSize(id); y++){
				// Reads down column x row by row and builds its runs the same way the row clues
				// do.
				if(picross.get(y).charAt(x) != ' ')
					numberToAppend++;
				else{
					if(numberToAppend != 0)
						curCol.add(numberToAppend);
					numberToAppend = 0;
				}
			}
			if(numberToAppend != 0){
				curCol.add(numberToAppend);
			}
			
			if(curCol.isEmpty()){
				curCol.add(0);
			}
			
			numbers.add(curCol);
			
			mCurLevelMaxColNumbers = Math.max(mCurLevelMaxColNumbers, curCol.size());
			mCurLevelMaxNumbers = Math.max(mCurLevelMaxNumbers, curCol.size());
			
		}
		
		return numbers;
	}
	
	public static String GetLevelAsString(String id){
		String res = "";
		try{
			InputStream is;
			// Ids starting with "base_" are opened from the levels folder of the assets; all other
			// ids are opened from the app's private files.
			if(id.startsWith("base_"))
				is = MainActivity.GetInstance().getAssets().open("levels/" + id + ".txt");
			else
				is = MainActivity.GetInstance().openFileInput(id + ".txt");
			
			BufferedReader bufferReader = new BufferedReader(new InputStreamReader(is));
			
			while(true){
				String inputLine = bufferReader.readLine();
				if(inputLine == null)
					break;
				// readLine strips line endings, so lines are joined again with "\n" and the result
				// always ends with one.
				res += inputLine + "\n";
			}
			
			bufferReader.close();
			
		}catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
}
