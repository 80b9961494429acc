package com.zendenix.picross.managers.parsers;

import android.content.Context;

import com.zendenix.picross.MainActivity;
import com.zendenix.picross.entities.RemotelyProcessedLevel;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreatedLevelsParser {
	
	/**
	 * Reads byte by byte and decodes the bytes as UTF-8, the charset they are written in. A
	 * missing file is created empty and "" is returned.
	 */
	public static String ReadLevelsToBeValidatedFile(){	// lit le contenu du fichier des niveaux créés par l'utilisateur
		String res = "";
		ByteArrayOutputStream fileContent = new ByteArrayOutputStream();
		try {
			FileInputStream fis = MainActivity.GetInstance().openFileInput("createdlevels.txt") ;
			
			while(true){	// lit tout le contenu du fichier
				int content = fis.read();		
				if(content == -1)
					break;
				fileContent.write(content);
			}
			
			fis.close();
			
			res = fileContent.toString("UTF-8");
		
		} catch (FileNotFoundException e) {	// fichier pas encore créé --> on le crée !
			CreateLevelsToBeValidatedEmptyFile();
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public static boolean WriteLevelsToBeValidatedFile(String fileContent){	// écrit les informations nécessaires dans le fichier concernant les niveaux étant créés par l'utilisateur
		boolean res = false;
		try {
			FileOutputStream fos = MainActivity.GetInstance().openFileOutput("createdlevels.txt", Context.MODE_PRIVATE);
			fos.write(fileContent.getBytes());
			fos.flush();
			fos.close();
			
			res = true;
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return res;
	}
	

	public static boolean CreateLevelsToBeValidatedEmptyFile(){	// créé le fichier vide (sans la moindre ligne) contenant les niveaux en cours de création
		return WriteLevelsToBeValidatedFile("");
	}
	
	/**
	 * Every line must hold at least three ':'-separated fields, "size:name:md5", with an integer
	 * size. Otherwise split or parseInt throws here.
	 */
	public static ArrayList<RemotelyProcessedLevel> GetCreatedLevelsAsList(){	// lis le fichier concernant les niveaux créés par l'utilisateur (mais pas encore validés) et les stocke dans une liste de niveaux dits "processés" à distance
		ArrayList<RemotelyProcessedLevel> res = new ArrayList<RemotelyProcessedLevel>(); 
		
		String content = ReadLevelsToBeValidatedFile();
		
		// Empty content rewrites the empty file and returns an empty list.
		if(content.length() == 0)
			CreateLevelsToBeValidatedEmptyFile();
		
		else{
		// Stockage de chaque niveau dans un tableau
		String optionElts[] = content.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			String curEltSize = curElt.split(":")[0];
			String curEltName = curElt.split(":")[1];
			String curEltMD5 = curElt.split(":")[2];
			res.add(new RemotelyProcessedLevel(Integer.parseInt(curEltSize), 0, curEltName, curEltMD5));
		}}
		
		return res;
	}
	
	
	public static synchronized void CreateNewFileWithoutLevelContent(String levelContent){	// Créé un nouveau fichier correspondant à l'ancien à qui l'on aura ôté le niveau dont le contenu est passé en paramètre
		String prevFile = ReadLevelsToBeValidatedFile();
		String newFile = "";
		
		// The title is capped at 16 characters, so the stored name must have been written at that
		// length to match.
		String levelTitle = PicrossParser.GetTitleFromLevelContent(levelContent);
		String levelSize = String.valueOf(PicrossParser.GetSizeFromLevelContent(levelContent));
		
		// Stockage de chaque niveau dans un tableau
		String optionElts[] = prevFile.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			
			// Lines without exactly three fields, including blank ones, are dropped from the
			// rewritten file.
			if(curElt.split(":").length == 3){
				String curEltSize = curElt.split(":")[0];
				String curEltName = curElt.split(":")[1];
				String curEltMD5 = curElt.split(":")[2];
				// Size is compared as text, so a stored "05" does not match a size of 5.
				if(!(curEltSize.equals(levelSize) && curEltName.equals(levelTitle)))
					newFile += Integer.parseInt(curEltSize) + ":" + curEltName + ":" + curEltMD5 + "\n";
			}
		}
		
		WriteLevelsToBeValidatedFile(newFile);
	}
	
	/**
	 * Indexes are line positions after splitting on "\n", the same order as the list from
	 * GetCreatedLevelsAsList.
	 */
	public static synchronized void CreateNewFileWithoutIndexes(ArrayList<Integer> indexesToRemove){		// Créé un nouveau fichier correspondant à l'ancien à qui l'on aura ôté les niveaux dont les indexes sont passés en paramètre
		String prevFile = ReadLevelsToBeValidatedFile();
		String newFile = "";
		
		// Stockage de chaque niveau dans un tableau
		String optionElts[] = prevFile.split("\n");
		for(int i=0; i<optionElts.length; i++){
			// i is autoboxed, so contains matches by Integer value.
			if(!indexesToRemove.contains(i)){
				String curElt = optionElts[i];
				
				String curEltSize = curElt.split(":")[0];
				String curEltName = curElt.split(":")[1];
				String curEltMD5 = curElt.split(":")[2];
				newFile += Integer.parseInt(curEltSize) + ":" + curEltName + ":" + curEltMD5 + "\n";
			}
		}

		WriteLevelsToBeValidatedFile(newFile);
	}

}
