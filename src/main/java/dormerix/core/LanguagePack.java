/*
 * Loads one language's strings from a binary language pack and finds them by string name. create
 * opens the file, and deserializeLanguagePack reads the table of string names, then walks every
 * language block, decoding the translations and font names of the selected index only and skipping
 * the others by their length prefixes. getTranslatedString searches the names one by one and
 * returns the translation at the same position. Decoded translations hold glyph indices from
 * ApplicationData.defaultFont, so that font must be loaded before create is called.
 */
package dormerix.core;

import dormerix.font.CGFont;
import dormerix.system.FileManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class LanguagePack
{
    private int numLanguages;
    private String[] languageNames;
    private int numStringID;
    private Vector stringHashIDs;
    private int stringIDs[] = null;
    private int fontIDs[] = null;
	/**
	 * Set only after a pack has been read without an exception.
	 */
	static public int currentLanguageID = -1;

    private Vector stringTranslations;
    private Vector stringTranslationsFonts;

    /**
     * A name read longer than 1536 bytes, or a UTF-16 name longer than 1536 characters, overflows
     * these buffers; the exception thrown reaches create, which then returns null.
     */
    private static final int MAX_STRING_LETTERS = 1536;
    static private char charBuffer[] = new char[MAX_STRING_LETTERS];
    static private byte byteBuffer[] = new byte[MAX_STRING_LETTERS];
    static private byte byteBuffer2[] = new byte[MAX_STRING_LETTERS*2];

    public LanguagePack()
    {
    }

    public  int getNumLanguages()
    {
    	return numLanguages;
    }

    /**
     * Returns null when the file cannot be opened or any exception occurs while reading; the
     * finally block closes the stream in both cases.
     */
    public static LanguagePack create(String langPackFilename,int selectedLanguage)
    {
        LanguagePack lp = new LanguagePack();

        try
        {
            InputStream is = FileManager.OpenFile(langPackFilename);

            if (is == null )
                return null;
				
            DataInputStream dis = new DataInputStream(is);
            try
            {
                lp.deserializeLanguagePack(dis,selectedLanguage);
            }
            finally
            {
                dis.close();
            }
			
			currentLanguageID = selectedLanguage;
        }
        catch (Exception e)
        {
        	Log.DEBUG_LOG( 16, "Error when loading lang pack!");
        	e.printStackTrace();
            return null;
        }

        return lp;
    }

    public String getTranslatedString( int languageID, String stringID )
    {
        // Out-of-range ids fall back to 0, but only the language chosen at load time is held, so
        // the id does not change the result.
        if (languageID>=numLanguages)
        	languageID=0;
        int i = 0;
        
        try
        {
	        for (i=0; i<stringHashIDs.size(); i++)
	        {
	            String s = (String) stringHashIDs.elementAt(i);
	            // When the name is absent, or no translations were loaded because the selected
	            // index was not below the number of languages, the null list throws and the catch
	            // returns "NO_STRING_FOUND".
	            if (s.compareTo(stringID)==0)
	            {

                      return (String)stringTranslations.elementAt(i);
                }
	      }

         }
         catch ( Exception  e )
         {
      		Log.DEBUG_LOG( 16, "Exception when taking string: "+ languageID +"," + stringID + "," + i );
      		return "NO_STRING_FOUND";
         }

		return "NO_STRING_FOUND";
    }

    /**
     * The stream holds an int string count; for each string an int id, a length-prefixed byte name
     * and an int font id; an int language count; then for each language a UTF-16 name, one
     * length-prefixed run of 16-bit characters per string, an int font count and length-prefixed
     * byte font names.
     */
    private void deserializeLanguagePack(DataInputStream dis,int selectedLanguage) throws IOException
    {
        // Init and read the number of stringIDs
        numStringID = dis.readInt();
        int i;

        Log.DEBUG_LOG( 32, "Number of stringIDs = " + numStringID );
        
        //Read the stringIDs and their corresponding fontIDs
        stringIDs = new int[numStringID];
        stringHashIDs = new Vector();
        fontIDs = new int[numStringID];
        String s;
        for (i=0; i<numStringID; i++)
        {
            stringIDs[i] = dis.readInt();
            s = deSerializeString(dis);
            stringHashIDs.addElement(s);
            fontIDs[i] = dis.readInt();
            Log.DEBUG_LOG( 32, "(StringID, FontID) = " + stringIDs[i] + "," + fontIDs[i] );
        }

        // Read the number of languages
        numLanguages = dis.readInt();
        Log.DEBUG_LOG( 16, "Number of languages = " + numLanguages );

        // Read each language:
        String languageName;
        languageNames = new String [numLanguages];
        stringTranslations = null;
    	stringTranslationsFonts = null;
    	int k;
        for (i=0; i<numLanguages; i++)
        {
            languageName = deSerializeString2(dis);
			languageNames[i] =languageName;
            
            Log.DEBUG_LOG( 16, "Language: " + languageName );

            // If no index matches selectedLanguage, both translation lists stay null.
            if( selectedLanguage == i )
            {
            stringTranslations = new Vector();
            }

            // For each language, read all the string translations
            for (k=0; k < numStringID; k++)
            {
                Log.DEBUG_LOG( 32, "Decoding string: " + stringHashIDs.elementAt(k) );
                if( selectedLanguage == i )
                {
                	s = deSerializeAndDecodeString(dis);
                    Log.DEBUG_LOG( 32, "String translation: " + s + "  [langID,index]=" + i + "," + k );
	                stringTranslations.addElement(s);
                }
                else
                	skipShortsString(dis);
            }

	        // Read the number of fonts
	        int numFonts = dis.readInt();
            if( selectedLanguage == i )
            	stringTranslationsFonts = new Vector();
            Log.DEBUG_LOG( 16, "Num fonts for language: " + numFonts );
	        for (k=0; k < numFonts; k++)
		        {
                if( selectedLanguage == i )
                {
		            s = deSerializeString(dis);
	        		Log.DEBUG_LOG( 16, "Font name: " + k + "," + s );
            		stringTranslationsFonts.addElement(s);
                }
                else
            		skipString(dis);
            }

        }
    }


  public static String deSerializeString(DataInputStream dis) throws IOException
  {
        int nameStringLength = dis.readInt();

        dis.readFully(byteBuffer, 0, nameStringLength);
        // The bytes are turned into text with the platform's default charset.
        return new String(byteBuffer,0,nameStringLength);
  }

  public static String deSerializeString2(DataInputStream dis) throws IOException
  {
        int i,nameStringLength = dis.readInt();

        // Each character takes two bytes and only the second is kept, so only characters that fit
        // in one byte survive.
        dis.readFully(byteBuffer2, 0, 2*nameStringLength);
        for( i=0;i<nameStringLength;i++)
		   byteBuffer[i] = byteBuffer2[2*i+1];
        return new String(byteBuffer,0,nameStringLength);
  }

  public static String deSerializeAndDecodeString(DataInputStream dis) throws IOException
  {
        int i,nameStringLength = dis.readInt();

        System.out.println( ">>>>" + nameStringLength );
        
        
        char charUnicode;
        for( i=0;i<nameStringLength;i++)
        {
		   // readShort reads big-endian, and each unit becomes a glyph index of the default font.
		   charUnicode=(char)dis.readShort();
		   // The prefix counts 16-bit units, so a "\r\n" pair shrinks the count by one. For
		   // "a\r\nb", with a prefix of 4: 'a' fills slot 0, the pair fills slot 1 and the count
		   // drops to 3, 'b' fills slot 2, and the loop stops after reading all four units. A lone
		   // '\r' fills two slots and advances i past the character read after it.
		   if( charUnicode=='\r' )
		   {
			   charUnicode=(char)dis.readShort();
			   if( charUnicode=='\n' )
			   {
			   	// "\r\n" is stored as a single newline marker
			   	charBuffer[i]=CGFont.NEW_LINE;
			   	nameStringLength--;
			   }
			   else
			   {
			   	charBuffer[i]=ApplicationData.defaultFont.getDecodedCharIndex('\r');
			   	charBuffer[i+1]=ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
			   	i++;
			   }
		   }
		   else
		   	charBuffer[i]=ApplicationData.defaultFont.getDecodedCharIndex(charUnicode);
        }
        return new String(charBuffer,0,nameStringLength);
        
        
  }
  
  public static void skipString(DataInputStream dis) throws IOException
  {
        int nameStringLength = dis.readInt();
        // Names and font names are single bytes per character, so the prefix is the byte count.
        dis.skipBytes(nameStringLength);
  }
  
  public static void skipShortsString(DataInputStream dis) throws IOException
  {
        int nameStringLength = dis.readInt();
        // Translations use two bytes per character, so twice the prefix is skipped.
        dis.skipBytes(nameStringLength*2);
  }
  
}
