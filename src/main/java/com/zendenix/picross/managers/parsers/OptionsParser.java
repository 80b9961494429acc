package com.zendenix.picross.managers.parsers;

import android.content.Context;

import com.zendenix.picross.GlobalInformation;
import com.zendenix.picross.MainActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class OptionsParser {
	
	/**
	 * If the file is missing, the defaults are written and read back once. If that write fails, ""
	 * is returned.
	 */
	private static String ReadOptionFile(){	// lit toutes les options contenues dans le fichier et les écrit en string propre
		String res = "";
		MainActivity ihm = MainActivity.GetInstance();
		
		StringBuffer fileContent = new StringBuffer("");
		try {
			FileInputStream fis = ihm.openFileInput("optionfile.txt") ;
			
			while(true){	// lit tout le contenu du fichier
				int content = fis.read();		
				if(content == -1)
					break;
				fileContent.append((char)content);
			}
			
			fis.close();
			
			res = new String(fileContent);
		
		} catch (FileNotFoundException e) {	// fichier pas encore créé --> on le crée !
			// This recursion stops because the file exists after a successful write.
			if(CreateDefaultOptionFile()){
				res = ReadOptionFile();
			}
		
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return res;
	}
	
	private static boolean WriteOptionFile(String fileContent){	// écrit les options dans le fichier et sous le format propre
		boolean res = false;
		MainActivity ihm = MainActivity.GetInstance();
		try {
			FileOutputStream fos = ihm.openFileOutput("optionfile.txt", Context.MODE_PRIVATE);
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
	

	/**
	 * Defaults are finger control on and error notification off. The keys must match those read in
	 * LoadOptionFile.
	 */
	private static boolean CreateDefaultOptionFile(){	// instancie le fichier avec les options données par défaut
		String defaultOptions = "";
		 defaultOptions += "IsControlledByFinger:true" + "\n";
		 return WriteOptionFile(defaultOptions + "DoNotifyOnError:false" + "\n");
	}
	
	public static void UpdateOptionFile(){
		String s = "";
		// Writes the same two keys in the same "key:value" form that LoadOptionFile parses.
		s+= "IsControlledByFinger:" + (GlobalInformation.IsControlledByFinger ? "true" : "false") + "\n";
		WriteOptionFile(s + "DoNotifyOnError:" + (GlobalInformation.DoNotifyOnError ? "true" : "false") + "\n");
	}
	
	public static void LoadOptionFile(){	// ajuste le partie des données correspondant aux options en fonction de ce qui est écrit dans le fichier des options
		
		// Chargement et vérification du fichier d'options
		String s = ReadOptionFile();
		
		// An empty file is reset to defaults before parsing. If it is still empty, the current
		// settings stay untouched.
		if(s.length() == 0){
			CreateDefaultOptionFile();
			s = ReadOptionFile();
			if(s.length() == 0)
				return;
		}

		// Stockage et traitement de chaque element du fichier des options dans un tableau
		String optionElts[] = s.split("\n");
		for(int i=0; i<optionElts.length; i++){
			String curElt = optionElts[i];
			// Lines without exactly two fields and unknown keys are ignored. Any value other than
			// "true" sets the option to false.
			if(curElt.split(":").length == 2){
				String curEltTitle = curElt.split(":")[0];
				String curEltValue = curElt.split(":")[1];
				
				if(curEltTitle.equals("IsControlledByFinger"))
					GlobalInformation.IsControlledByFinger = curEltValue.equals("true");
				
				if(curEltTitle.equals("DoNotifyOnError"))
					GlobalInformation.DoNotifyOnError = curEltValue.equals("true");
			}
		}
	}
	
	// Méthodes annexes
	public static void PrintAllOptions(){
		System.out.println(ReadOptionFile());
	}
}
