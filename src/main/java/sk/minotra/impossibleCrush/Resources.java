/*
 * Static registry for the game's text bundles, images, sprites and bitmap fonts. Each is kept in a
 * public array slot addressed by the int constants declared here. Callers first set the resolution
 * folder with initGraphicsDirs and the language folder with initLangDirs. The load methods then
 * map an index to a file path and decode it through createImage; sprites wrap that image in a
 * Sprite cut into frames, and fonts in a GFont whose glyph widths are picked by the image height.
 * Image, sprite and font loaders skip slots that are already filled, and the free methods only
 * null a slot, so the next load reads the file again.
 */
package sk.minotra.impossibleCrush;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.impossibleCrush.graphics.GFont;
import sk.minotra.impossibleCrush.text.ResourceBundle;

/**
 *
 * Resources used by the game
 */
public class Resources {
    /**
     * text constants
     */
    //menu items
    public static final int TEXT_MAIN_INSTRUCTIONS =1;
    public static final int TEXT_MENU_ITEMS = 18;
    public static final int TEXT_MENU = 19;
    public static final int TEXT_NEW_GAME = 21;
    public static final int TEXT_BACK = 20;
    public static final int TEXT_CONTINUE = 14;
    public static final int TEXT_INSTRUCT = 22;
    public static final int TEXT_ABOUT = 23;
    public static final int TEXT_CONT = 24;
    public static final int TEXT_RESTART = 25;
    public static final int TEXT_NEWRECORD = 15;

    //options items
    public static final int TEXT_MAIN_ENABLE_MUSIC = 5;
    public static final int TEXT_MAIN_YES = 6;
    public static final int TEXT_MAIN_NO = 7;
    public static final int TEXT_ON = 26;
    public static final int TEXT_OFF = 27;
    public static final int TEXT_SOUNDS = 28;
    //main text items
    public static final int TEXT_MAIN = 0;
    public static final int TEXT_CONTROLS_TOUCH_1 = 17;
    public static final int TEXT_CONTROLS_TOUCH_2 = 53;
    public static final int TEXT_START_TOCH = 81;
    public static final int TEXT_NOMOREMOVES = 12;
    public static final int TEXT_TIMEISUP = 11;
    public static final int TEXT_COMPLETED = 9;
    public static final int TEXT_LEVEL = 8;
    public static final int TEXT_SCORE = 10;
    public static final int TEXT_REALY_QUIT = 2;
    public static final int TEXT_CONTROLS_NOTOUCH = 16;
    public static final int TEXT_CONTROLS_KEYS = 54;
    public static final int TEXT_INGAME_REALY_QUIT = 77;
    public static final int TEXT_GAMEOVER = 13;
    public static final int TEXT_RESTART_QUESTIONS = 78;
    public static final int TEXT_CONTR_TITLE = 79;

    //classic and bonus pack
    public static final int TEXT_CLASSIC_PACK = 70;
    public static final int TEXT_BONUS_PACK = 71;

    //tutorial text items
    public static final int TEXT_TUTORIAL_KEYBOARD = 29;
    public static final int TEXT_TUTORIAL_TOUCH = 30;
    public static final int TEXT_TUTORIAL_MOVES = 31;
    public static final int TEXT_TUTORIAL_BLOCKS = 32;
    public static final int TEXT_TUTORIAL_ESCAPE = 33;
    public static final int TEXT_TUTORIAL_DOWNFALL = 34;
    public static final int TEXT_TUTORIAL_TIME_ATTACK = 35;

    //goal text items
    public static final int TEXT_GOALS_SCORE_GET = 36;
    public static final int TEXT_GOALS_SCORE_POINTS = 37;
    public static final int TEXT_GOALS_BLOCKS = 38;
    public static final int TEXT_GOALS_ESCAPE_POP = 39;
    public static final int TEXT_GOALS_ESCAPE_DIAMONDS = 40;
    public static final int TEXT_GOALS_DOWNFALL_BRING = 41;
    public static final int TEXT_GOALS_DOWNFALL_DIAMONDS = 42;
    public static final int TEXT_GOALS_MOVES_MAKE = 43;
    public static final int TEXT_GOALS_MOVES_TURNS = 44;
    public static final int TEXT_GOALS_TIME_ADD_WITHIN = 45;
    public static final int TEXT_GOALS_TIME_ADD_SECONDS = 46;
    public static final int TEXT_GOALS_TURNS_ADD_WITHIN = 47;
    public static final int TEXT_GOALS_TURNS_ADD_TURNS = 48;

    //results text items
    public static final int TEXT_RESULT_WELL_DONE = 49;
    public static final int TEXT_RESULT_GLAMOROUS = 50;
    public static final int TEXT_RESULT_SHINY = 51;
    public static final int TEXT_RESULT_GAME_OVER = 52;
    public static final int TEXT_RESULT_TITLE = 56;

    //next level failed text items
    public static final int TEXT_RESULT_FAIL_POINTS = 65;
    public static final int TEXT_RESULT_FAIL_BLOCKS = 66;
    public static final int TEXT_RESULT_FAIL_RING = 67;
    public static final int TEXT_RESULT_FAIL_DIAMOND = 68;
    public static final int TEXT_RESULT_FAIL_MOVES = 69;

    //result texts for escape:
    public static final int TEXT_RESULT_BOMB_LEFT = 57;
    public static final int TEXT_RESULT_DIAMOND = 58;
    public static final int TEXT_RESULT_RING = 59;
    public static final int TEXT_RESULT_TITLE_LOSE = 60;
    public static final int TEXT_RESULT_LOSE_OUT_OF_OPTIONS = 61;
    public static final int TEXT_RESULT_LOSE_BUBBLE_ESCAPED = 62;
    public static final int TEXT_RESULT_LOSE_OUT_OF_MOVES = 63;
    public static final int TEXT_RESULT_LOSE_OUT_OF_TIMES = 64;

    //last messages
    public static final int TEXT_LAST_MESSAGE_FAIL = 72;
    public static final int TEXT_LAST_MESSAGE_OK = 73;
    public static final int TEXT_LAST_MESSAGE_SURPRISE = 74;
    public static final int TEXT_LAST_MESSAGE_BONUS_FAIL = 75;
    public static final int TEXT_LAST_MESSAGE_BONUS_OK = 76;

    /**
     * Length of resTexts. It must stay above the largest text index in use, which is 81
     * (TEXT_START_TOCH), or storing into that slot throws ArrayIndexOutOfBoundsException.
     */
    public static final int TOTAL_TEXTS = 82;

    /**
     * image constants
     */
    public static final int _IMG_INLOGIC_LOGO = 0;
    public static final int _IMG_MENU_LOGO = 1;
    public static final int _IMG_SCORE = 2;
    public static final int _IMG_HIGH_SCORE = 3;
    public static final int _IMG_RES_ROTATION = 4;
    public static final int _IMG_BORDER = 5;

    /**
     * Length of resImgs. The image constants run 0 to 5, and loadImage only fills indices that
     * have a case in its switch, so a new image needs both a constant below this total and a path
     * case.
     */
    public static final int TOTAL_IMGS = 6;
    /**
     * sprite constants
     */
    public static final int _SPR_GAME_CUBE = 0;
    public static final int _SPR_GAME_DOTS = 1;
    public static final int _SPR_ICONS = 2;
    public static final int _SPR_LANGUAGE = 3;
    public static final int _SPR_BORDER = 4;
    public static final int _SPR_SELECTOR = 5;

    /**
     * Length of resSprs. As with images, a new sprite needs a constant below this total plus a
     * case in loadSprite giving its file and slice counts.
     */
    public static final int TOTAL_SPRS = 6;
    /**
     * gfont constants
     */
    public static final int _GFONT_MAIN = 0;
    public static final int _GFONT_INSTRUCTIONS = 1;
    public static final int _GFONT_SCORE = 2;

    /**
     * Length of resGFonts. loadGFont reads resGFonts before its switch, so any index at or above
     * this total throws instead of being ignored.
     */
    public static final int TOTAL_GFONTS = 3;
    /**
     * graphics dir name
     */
    private static String graphicsBaseDir = "/";
    private static String graphicsDisplayDir = "/";
    /*
     * text for ui (language)
     */
    private static String langDir = "/";
    /**************************************************
     *
     * TEXT RESOURCES
     *
     *************************************************/
    /**
     * resources text array
     */
    public static ResourceBundle[] resTexts = new ResourceBundle[TOTAL_TEXTS];
     /**
     * resources image array
     */
    public static Image[] resImgs = new Image[TOTAL_IMGS];
    /**
     * resources sprite array
     */
    public static Sprite[] resSprs = new Sprite[TOTAL_SPRS];
    /**
     * resources fonts array
     */
    public static GFont[] resGFonts = new  GFont[TOTAL_GFONTS];

    /**
     * Set by initLangDirs: true only for the language codes ru and cn, false for any other code.
     */
    public static boolean sysFont = false;
    public static int widht = 0;
    /**
     * init graphics base directories
     * @param width
     * @param height
     */
    public static void initGraphicsDirs(int width, int height) {
        // A 240 by 320 screen gives "/240x320/", so loadImage(_IMG_MENU_LOGO) then reads
        // "/240x320/logo.png". Call this before loading: the prefix is copied into each path at
        // load time, and already filled slots are not reloaded when the folder changes.
        graphicsBaseDir = "/"+width+"x"+height+"/";
        graphicsDisplayDir = "/"+width+"x"+height+"/";
    }

    /**
     * creates image
     * @param imgName
     * @return  image or null
     */
    public static Image createImage(String imgName) {
        Image image = null;
        // Image.createImage resolves the name as a resource inside the application package.
        // Catching Throwable turns a missing file, a bad PNG or an OutOfMemoryError into a logged
        // line and a null result, so every caller must tolerate null.
        try {
            Common.trace(imgName);
            image = Image.createImage(imgName);
        } catch (Throwable ee) {
            System.out.println("ERROR: " + imgName);
        }
        return image;
    }

    /**
     * creates sprite from given image
     * @param img
     * @param slicesX
     * @param slicesY
     * @return sprite or null
     */
    public static Sprite createSprite(Image img, int slicesX, int slicesY) {
        Sprite sprite = null;
        // The method returns null in three cases: a null image throws NullPointerException, a zero
        // slice count throws ArithmeticException, and the Sprite constructor throws
        // IllegalArgumentException when the image size is not a whole multiple of the frame size.
        // The catch swallows all three.
        try {
            // Frame size is the image size divided by the slice counts, with integer division.
            // cube.png cut 4 by 2 at 160x80 pixels yields 40x40 frames numbered row by row from 0
            // to 7. A 161-pixel-wide image still gives 40, which does not divide 161, so the
            // sprite comes back null.
            int sprWidth = img.getWidth() / slicesX;
            int sprHeight = img.getHeight() / slicesY;
            sprite = new Sprite(img, sprWidth, sprHeight);
        } catch (Exception ee) {
        }
        return sprite;
    }

    /**
     * loads image into memory
     * @param imgIdx
     */
    public static void loadImage(int imgIdx) {
        String imgPath = null;
        // An index without a case leaves imgPath null, and the null check below then skips the
        // array access, so an unknown or out-of-range index is ignored without error.
        switch (imgIdx) {
            case _IMG_INLOGIC_LOGO:
                imgPath = graphicsBaseDir + "I.png";
                break;
            case _IMG_MENU_LOGO:
                imgPath = graphicsBaseDir+ "logo.png";
                break;
            case _IMG_SCORE:
                imgPath = graphicsBaseDir + "score_text.png";
                break;
            case _IMG_HIGH_SCORE:
                // MainCanvas.languageFR is set by initLangDirs, so the language must be
                // initialised before this image loads. Otherwise the non-French file is picked and
                // stays cached until freeImage clears the slot.
                imgPath = MainCanvas.languageFR ? graphicsBaseDir + "high_score_text_fr.png" : graphicsBaseDir + "high_score_text.png";
                break;
            case _IMG_RES_ROTATION:
                imgPath = graphicsBaseDir + "rot.png";
                break;
            case _IMG_BORDER:
                imgPath = graphicsBaseDir + "border.png";
                break;
        }
        // Loading is skipped when the slot already holds an image, so repeated calls cost nothing.
        // A failed decode stores null, so a later call tries the file again.
        if (imgPath != null && resImgs[imgIdx] == null)
            resImgs[imgIdx] = createImage(imgPath);
    }

    /**
     * delete image from memory
     * @param imgIdx
     */
    public static void freeImage(int imgIdx) {
        // Clearing the slot lets the garbage collector reclaim the image once no other object
        // refers to it. Unlike loadImage there is no range guard, so an index outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        resImgs[imgIdx] = null;
    }

    /**
     * loads array of images
     * @param imgsIdx
     */
    public static void loadImages(int[] imgsIdx) {
        // Entries are processed in array order, and each goes through loadImage's skip-if-loaded
        // check, so duplicates in the array are harmless and an empty array does nothing.
        for (int i = 0; i < imgsIdx.length; i++) {
            loadImage(imgsIdx[i]);
        }
    }

    /**
     * frees array of images
     * @param imgsIdx
     */
    public static void freeImages(int[] imgsIdx) {
        // The slots are written directly, without loadImage's range guard, so an invalid entry
        // throws partway through, after the earlier entries have already been freed.
        for (int i = 0; i < imgsIdx.length; i++) {
            resImgs[imgsIdx[i]] = null;
        }
    }

    /**
     * loads sprite into memory
     * @param sprIdx
     */
    public static void loadSprite(int sprIdx) {
        String imgPath = null;
        // One slice each way means a single frame covering the whole image. _SPR_BORDER and
        // _SPR_SELECTOR set this explicitly, and any index without a case never reaches
        // createSprite because imgPath stays null.
        int slicesX = 1, slicesY = 1;
        switch (sprIdx) {
            case _SPR_GAME_CUBE:
                imgPath = graphicsBaseDir + "cube.png";
                slicesX = 4;
                slicesY = 2;
                break;
            case _SPR_GAME_DOTS:
                imgPath = graphicsBaseDir + "dots.png";
                slicesX = 4;
                slicesY = 1;
                break;
            case _SPR_ICONS:
                imgPath = graphicsBaseDir + "icons.png";
                slicesX = 7;
                slicesY = 1;
                break;
            case _SPR_LANGUAGE:
                imgPath = graphicsBaseDir + "language.png";
                slicesX = 4;
                slicesY = 3;
                break;
            case _SPR_BORDER:
                // This is the same file _IMG_BORDER uses, but it goes through its own createImage
                // call and produces a separate Image, so having both loaded keeps two decoded
                // copies in memory.
                imgPath = graphicsBaseDir + "border.png";
                slicesX = 1;
                slicesY = 1;
                break;
            case _SPR_SELECTOR:
                imgPath = graphicsBaseDir + "selector.png";
                slicesX = 1;
                slicesY = 1;
                break;
        }
        // If createImage fails it returns null, createSprite swallows the resulting
        // NullPointerException, and null is stored, so the next loadSprite retries the file.
        if (imgPath != null && resSprs[sprIdx] == null)
            resSprs[sprIdx] = createSprite(createImage(imgPath), slicesX, slicesY);
    }

    /**
     * frees sprite from memory
     * @param sprIdx
     */
    public static void freeSprite(int sprIdx) {
        // Clearing the slot makes the next loadSprite decode and slice the image again. An index
        // outside 0..5 throws ArrayIndexOutOfBoundsException.
        resSprs[sprIdx] = null;
    }

    /**
     * loads array of sprites
     * @param sprsIdx
     */
    public static void loadSprites(int[] sprsIdx) {
        // Each entry passes through loadSprite's skip-if-loaded check, so listing a sprite twice
        // or one that is already present does no extra work.
        for (int i = 0; i < sprsIdx.length; i++) {
            loadSprite(sprsIdx[i]);
        }
    }

    /**
     * frees array of sprites
     * @param sprsIdx
     */
    public static void freeSprites(int[] sprsIdx) {
        // Slots are cleared directly with no range check, so a bad index throws after the earlier
        // entries are already freed.
        for (int i = 0; i < sprsIdx.length; i++) {
            resSprs[sprsIdx[i]] = null;
        }
    }

    /**
     * creates main game font
     * @param gFontImg
     * @return gfont
     */
    private static GFont createGFontMain(Image gFontImg) {
        // The character list and the width table chosen below are handed to GFont together.
        // Adding, removing or reordering a character therefore means changing every height's width
        // table at the same position.
        char[] fontChars = new char[]{
            'A','B','C','D','E','F','G','H','I','J','K',
            'L','M','N','O','P','Q','R','S','T','U','V',
            'W','X','Y','Z',
            'Á','À','Ä','Å','Â','Ã','Ç','Č','Ď',
            'Ě','É','È','Ë','Ê','Í','Ì','Ï','Î','Ľ',
            'Ň','Ñ','Ó','Ò','Ö','Ô','Õ','Ú','Ù',
            'Ü','Û','Ů','Ý','Ŕ','Ř','Ś','Š','Ť',
            'Ž','ß','$','#','&','@','\'','/','€',
            '(',')','%','°','+','=','÷','~','^','.',',',
            ':',';','`','“','!','?','¡','¿','_','-'
            ,'0','1','2','3','4','5','6','7','8','9'
        };
        short[] fontCharsWidth = null;
        // One pixel of spacing between glyphs for this font, against zero for the score font.
        short spaceBetweenChars = 1;
        // The width table is chosen by the pixel height of the loaded image, which lets one method
        // serve every resolution folder; a fontMain.png 16 pixels high gets the 16 case. The image
        // height must be one of the listed cases, otherwise fontCharsWidth stays null and the
        // fontCharsWidth[0] read below throws NullPointerException out of loadGFont, which does
        // not catch it.
        switch (gFontImg.getHeight()) {
            case 10:
                fontCharsWidth = new short[]{
                    4,4,4,4,3,3,4,4,1,4,4,3,5,4,4,4,4,4,4,3,4,5,5,5,4,
                    4,4,4,4,4,4,4,4,4,4,3,3,3,3,3,2,2,3,3,3,4,4,4,4,4,4,4,4,4,4,4,4,
                    5,4,4,4,4,5,4,4,5,5,5,5,4,4,5,2,2,5,3,5,3,3,5,3,1,1,1,1,2,3,1,4,
                    1,3,3,3,4,2,4,4,4,4,4,4,4,4
                };
                break;
            case 13:
                fontCharsWidth = new short[]{
                    5,7,5,5,5,6,5,5,5,5,2,5,5,4,7,5,5,5,5,5,5,5,6,5,5,
                    7,5,6,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,2,2,3,3,2,5,5,5,5,5,5,5,5,5,
                    5,5,5,5,5,5,5,5,6,6,4,5,5,6,5,5,5,5,5,6,5,7,4,4,4,7,7,8,2,3,3,3,
                    3,2,1,7,3,3,3,5,5,5,4,5,2,1,2,1,2,4,4,2,4,1,5,1,5,6,4,4,5,5,6,5,
                    5,5,5,5,5
                };
                break;
            case 14:
                fontCharsWidth = new short[]{
                    9,10,9,9,10,10,9,9,3,8,10,8,13,10,9,10,9,9,10,10,9,9,
                    14,9,10,9,10,9,10,9,10,9,10,9,10,10,9,10,9,9,4,4,6,3,8,9,10,9,10,9,
                    10,9,10,9,10,9,10,9,10,9,9,10,9,10,9,10,10,10,13,6,7,9,4,4,9,3,5,7,
                    8,8,6,2,3,3,3,4,6,3,10,3,10,8,8,9,5,10,10,10,10,9,9,10,9,9
                };
                break;
            case 16:
                fontCharsWidth = new short[]{
                    9,11,7,8,8,10,6,6,9,8,3,5,8,6,10,9,10,10,7,9,7,6,7,
                    7,8,13,7,8,8,8,8,9,8,9,9,8,7,9,6,6,6,6,6,3,3,5,4,3,6,8,9,9,10,9,
                    10,9,8,8,8,8,7,7,7,7,6,7,8,8,9,6,8,7,6,6,8,7,9,6,10,4,4,8,9,5,8,
                    3,3,3,3,3,3,2,11,5,8,7,7,7,7,7,8,3,3,3,2,3,4,5,3,5,3,5,2,5,7,4,4,
                    7,6,7,7,7,7,7,7,7
                };
                break;
            case 20:
                fontCharsWidth = new short[]{
                    11,13,12,12,12,13,12,11,4,9,13,10,17,13,12,13,13,12,12,
                    12,12,13,17,12,13,13,13,12,12,12,13,12,13,13,12,12,12,12,13,13,5,4,7,4,
                    9,13,13,12,12,12,13,13,13,13,13,12,12,13,13,13,12,13,11,13,13,12,11,13,
                    17,7,7,12,6,5,12,4,7,8,9,9,8,4,3,3,3,6,4,4,12,3,12,10,10,13,5,12,12,
                    13,13,13,12,12,12
                };
                break;
            case 21:
                fontCharsWidth = new short[]{
                    11,15,9,10,11,13,8,8,11,10,3,7,10,8,13,10,12,13,9,11,8,
                    9,9,10,10,16,10,10,10,11,11,11,10,11,11,10,10,11,8,8,8,8,8,4,4,6,5,3,
                    8,11,10,12,12,12,12,12,10,10,10,10,10,9,9,8,8,10,9,10,11,8,10,9,8,9,8,
                    8,11,6,12,5,5,9,11,7,11,4,4,5,4,4,4,2,15,5,9,9,10,9,9,10,9,3,3,3,3,
                    3,5,5,3,6,3,6,3,7,9,5,5,8,8,9,8,9,8,9,8,9
                };
                break;
            case 26:
                fontCharsWidth = new short[]{
                    16,16,17,15,17,17,16,16,6,13,16,13,23,17,17,16,16,17,16,
                    16,16,16,23,17,16,16,17,17,17,17,16,16,16,16,17,16,16,16,17,17,6,6,10,5,
                    13,17,16,16,16,17,17,17,16,16,16,17,17,16,16,16,16,17,16,16,16,16,16,17,
                    22,9,11,15,7,7,15,5,10,10,13,13,10,4,4,4,4,6,9,5,16,4,16,14,12,17,7,
                    16,16,17,16,17,16,17,17
                };
                break;
            case 29:
                fontCharsWidth = new short[]{
                    18,19,18,18,20,18,19,19,5,15,19,14,25,19,19,19,18,19,18,
                    19,18,19,25,19,18,19,19,19,19,18,19,18,18,19,19,18,19,18,19,18,7,7,12,6,
                    15,19,19,19,19,19,18,18,19,18,19,19,18,19,18,19,18,19,19,18,19,18,18,19,
                    25,11,11,17,8,7,17,6,12,11,14,14,11,4,5,4,5,7,10,4,18,5,18,15,15,19,7,
                    19,19,18,18,18,18,18,18
                };
                break;
            case 32:
                fontCharsWidth = new short[]{
                    17,22,14,14,16,19,12,11,17,16,4,10,15,12,21,16,18,18,13,
                    18,14,13,15,16,17,24,16,16,15,17,16,17,17,16,17,15,15,17,12,13,12,12,12,
                    7,7,9,9,5,11,15,17,18,18,19,18,19,15,15,16,15,16,14,14,13,13,15,15,15,
                    17,13,16,14,12,13,15,14,17,12,19,9,9,15,18,10,17,6,6,8,7,6,6,4,22,8,
                    14,14,15,15,15,15,14,6,5,5,5,6,9,11,5,10,5,10,4,10,15,7,8,13,13,15,13,
                    14,13,14,13,14
                };
                break;
            case 39:
                fontCharsWidth = new short[]{
                    24,24,24,24,25,24,25,25,7,20,24,20,34,24,24,24,24,25,24,
                    24,25,23,35,25,24,25,24,24,24,25,25,24,24,24,25,24,25,24,24,24,9,9,15,8,
                    20,25,25,24,25,24,25,25,24,25,24,24,25,24,24,25,25,24,24,24,24,25,24,24,
                    34,15,14,23,10,10,22,7,15,14,20,19,15,5,6,5,5,9,12,6,23,6,24,19,20,24,
                    10,24,24,24,24,25,24,24,24
                };
                break;
            case 44:
                fontCharsWidth = new short[]{
                    27,27,26,27,27,27,27,27,7,22,27,22,37,27,27,27,27,28,27,
                    27,28,27,38,27,27,27,28,27,28,28,27,27,27,27,27,27,27,27,27,27,10,9,17,
                    9,21,28,27,28,27,27,27,27,27,27,28,27,27,27,27,27,27,27,28,27,27,27,27,
                    26,37,17,17,25,12,11,26,8,16,16,22,22,16,6,6,6,7,10,14,6,26,7,26,21,21,
                    28,12,27,27,27,27,28,27,28,27
                };
                break;
            case 48:
                fontCharsWidth = new short[]{
                    30,31,31,30,30,30,30,30,7,24,30,24,42,30,30,30,30,31,31,
                    31,31,30,42,31,30,30,30,30,30,30,30,30,30,30,31,30,30,30,30,30,11,10,18,
                    10,24,30,31,29,30,31,31,31,30,30,30,30,31,30,30,30,30,30,30,30,30,30,30,
                    30,42,17,19,29,13,12,28,8,18,19,24,25,17,7,6,7,7,11,16,7,30,7,30,25,25,
                    31,12,30,30,31,30,30,30,30,30
                };
                break;
            case 64:
                fontCharsWidth = new short[]{
                    40,40,41,41,39,39,41,40,9,32,41,32,56,41,40,41,39,41,39,
                    40,40,40,56,40,40,40,39,41,41,40,40,40,40,40,40,40,40,40,40,40,14,14,24,
                    13,32,40,40,40,41,40,40,40,40,39,40,41,40,40,40,39,41,39,40,40,40,40,39,
                    41,56,24,25,38,16,16,38,11,24,25,33,31,23,10,9,9,8,14,21,9,40,9,39,32,
                    32,40,16,40,40,40,39,40,40,39,40
                };
                break;
            case 87:
                fontCharsWidth = new short[]{
                    53,53,54,54,54,54,54,54,12,44,54,44,75,54,54,54,53,54,53,
                    54,54,53,75,54,54,54,54,54,54,53,54,54,53,54,54,54,54,54,54,54,19,19,33,
                    16,43,54,54,54,54,54,54,54,54,54,54,54,54,54,54,53,53,54,54,54,54,54,53,
                    54,75,33,33,52,22,22,51,15,32,33,43,43,32,11,12,12,12,18,28,12,54,12,53,
                    43,43,54,22,54,54,53,53,54,53,54,52
                };
                break;
        }
        // The last argument is the width of the first listed glyph, 'A'. With a 16-pixel image it
        // is 9, and with a 10-pixel image it is 4.
        return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
    }
    
    /**
     * creates instructions font
     * @param gFontImg
     * @return gfont
     */
    private static GFont createGFontInstruction(Image gFontImg) {
        // A larger character set than the main font, including extra letters, brackets and
        // currency signs, so its width tables are separate from the main font's even where a
        // height matches.
        char[] fontChars = new char[]{
            'A','Æ','B','C','D','Ð','E','F','G','H','I','J','K',
            'L','M','N','O','Ø','P','Q','R','S','T','U','V',
            'W','X','Y','Z',
            'Á','À','Ä','Å','Â','Ã','Ç','Č','Ď',
            'É','È','Ë','Ê','Ě','Í','Ì','Ï','Î',
            'İ','Ľ','Ň','Ñ','Ó','Ò','Ö','Ô','Õ',
            'Ú','Ù','Ü','Û','Ů','Ŕ','Ř','Ś','Š',
            'Ť','Ž','Č','Ğ','Ş','Ý','ß','$','£',
            '¥','#','&','*','@','\'','\'','€','©',
            '®','™','[','(','{','}',')',']','|',
            '%','°','<','>','+','=','÷','~','^',
            '’','.',',',':',';','/','/','`','“','!','?',
            '¡','¿','_','-','1','2','3','4','5',
            '6','7','8','9','0'
        };
        short[] fontCharsWidth = null;
        short spaceBetweenChars = 1;
        // Only five heights have tables here (10, 13, 16, 21 and 32), fewer than for the main
        // font. fontInstructions.png in each resolution folder must be one of those heights, or
        // the fontCharsWidth[0] read below throws NullPointerException.
        switch (gFontImg.getHeight()) {
            case 10:
                fontCharsWidth = new short[]{
                    4,5,4,4,4,5,3,3,4,4,1,4,4,3,5,4,4,5,4,4,4,4,3,4,5,
                    5,5,4,4,4,4,4,4,4,4,4,4,4,3,3,3,3,3,2,2,3,3,2,3,4,4,4,4,4,4,4,4,
                    4,4,4,4,4,4,4,4,5,4,4,4,4,5,4,5,5,5,5,5,3,5,4,4,5,5,5,5,2,2,3,3,
                    2,2,1,5,3,3,3,5,3,5,5,3,2,1,1,1,1,4,4,2,3,1,4,1,4,2,3,2,4,4,4,4,
                    4,4,4,4,4
                };
                break;
            case 13:
                fontCharsWidth = new short[]{
                    5,7,5,5,5,6,5,5,5,5,2,5,5,4,7,5,5,5,5,5,5,5,6,5,5,
                    7,5,6,5,5,5,5,5,5,5,5,5,5,5,5,5,5,5,2,2,3,3,2,5,5,5,5,5,5,5,5,5,
                    5,5,5,5,5,5,5,5,6,6,4,5,5,6,5,5,5,5,5,6,5,7,4,4,4,7,7,8,2,3,3,3,
                    3,2,1,7,3,3,3,5,5,5,4,5,2,1,2,1,2,4,4,2,4,1,5,1,5,6,4,4,5,5,6,5,
                    5,5,5,5,5
                };
                break;
            case 16:
                fontCharsWidth = new short[]{
                    9,11,7,8,8,10,6,6,9,8,3,5,8,6,10,9,10,10,7,9,7,6,7,
                    7,8,13,7,8,8,8,8,9,8,9,9,8,7,9,6,6,6,6,6,3,3,5,4,3,6,8,9,9,10,9,
                    10,9,8,8,8,8,7,7,7,7,6,7,8,8,9,6,8,7,6,6,8,7,9,6,10,4,4,8,9,5,8,
                    3,3,3,3,3,3,2,11,5,8,7,7,7,7,7,8,3,3,3,2,3,4,5,3,5,3,5,2,5,7,4,4,
                    7,6,7,7,7,7,7,7,7
                };
                break;
            case 21:
                fontCharsWidth = new short[]{
                    11,15,9,10,11,13,8,8,11,10,3,7,10,8,13,10,12,13,9,11,8,
                    9,9,10,10,16,10,10,10,11,11,11,10,11,11,10,10,11,8,8,8,8,8,4,4,6,5,3,
                    8,11,10,12,12,12,12,12,10,10,10,10,10,9,9,8,8,10,9,10,11,8,10,9,8,9,8,
                    8,11,6,12,5,5,9,11,7,11,4,4,5,4,4,4,2,15,5,9,9,10,9,9,10,9,3,3,3,3,
                    3,5,5,3,6,3,6,3,7,9,5,5,8,8,9,8,9,8,9,8,9
                };
                break;
            case 32:
                fontCharsWidth = new short[]{
                    17,22,14,14,16,19,12,11,17,16,4,10,15,12,21,16,18,18,13,
                    18,14,13,15,16,17,24,16,16,15,17,16,17,17,16,17,15,15,17,12,13,12,12,12,
                    7,7,9,9,5,11,15,17,18,18,19,18,19,15,15,16,15,16,14,14,13,13,15,15,15,
                    17,13,16,14,12,13,15,14,17,12,19,9,9,15,18,10,17,6,6,8,7,6,6,4,22,8,
                    14,14,15,15,15,15,14,6,5,5,5,6,9,11,5,10,5,10,4,10,15,7,8,13,13,15,13,
                    14,13,14,13,14
                };
                break;
        }
        // The last argument is again the first glyph's width: 4 for a 10-pixel image, 17 for a
        // 32-pixel one.
        return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
    }

    /**
     * creates game score font
     * @param gFontImg
     * @return gfont
     */
    private static GFont createGFontGameScore(Image gFontImg) {
        // Only digits and an underscore, so text passed to this font should be limited to those
        // characters.
        char[] fontChars = new char[]{
            '0','1','2','3','4','5','6','7','8','9','_'
        };
        // Zero spacing, so digits sit directly next to each other.
        short spaceBetweenChars = 0;
        short[] fontCharsWidth = null;
        // In every listed case except the 35-pixel one, all entries are equal, e.g. 14 for a
        // 20-pixel score.png. The width need not equal the height: a 75-pixel image uses 50 and a
        // 50-pixel image uses 33.
        switch (gFontImg.getHeight()) {
            case 20:
                fontCharsWidth = new short[]{
                    14,14,14,14,14,14,14,14,14,14,14,14
                };
                break;
            case 31:
                fontCharsWidth = new short[]{
                    21,21,21,21,21,21,21,21,21,21,21,21
                };
                break;
            case 15:
                fontCharsWidth = new short[]{
                    10,10,10,10,10,10,10,10,10,10,10,10
                };
                break;
            case 30:
                fontCharsWidth = new short[]{
                    30,30,30,30,30,30,30,30,30,30,30,30
                };
                break;
            case 46:
                fontCharsWidth = new short[]{
                    46,46,46,46,46,46,46,46,46,46,46,46
                };
                break;
            case 17:
                fontCharsWidth = new short[]{
                    12,12,12,12,12,12,12,12,12,12,12,12
                };
                break;
            case 34:
                fontCharsWidth = new short[]{
                    21,21,21,21,21,21,21,21,21,21,21,21
                };
                break;
            case 10:
                fontCharsWidth = new short[]{
                    8,8,8,8,8,8,8,8,8,8,8,8
                };
                break;
            case 12:
                fontCharsWidth = new short[]{
                    8,8,8,8,8,8,8,8,8,8,8,8
                };
                break;
            case 13:
                fontCharsWidth = new short[]{
                    8,8,8,8,8,8,8,8,8,8,8,8
                };
                break;
            case 23:
                fontCharsWidth = new short[]{
                    23,23,23,23,23,23,23,23,23,23,23,23
                };
                break;
            case 22:
                fontCharsWidth = new short[]{
                    15,15,15,15,15,15,15,15,15,15,15,15
                };
                break;
            case 18:
                fontCharsWidth = new short[]{
                    16,16,16,16,16,16,16,16,16,16,16,16
                };
                break;
            case 35:
                fontCharsWidth = new short[]{
                    35,35,35,35,35,35,35,35,21,35,35,35
                };
                break;
            case 14:
                fontCharsWidth = new short[]{
                    11,11,11,11,11,11,11,11,11,11,11,11
                };
                break;
            case 37:
                fontCharsWidth = new short[]{
                    25,25,25,25,25,25,25,25,25,25,25,25
                };
                break;
            case 75:
                fontCharsWidth = new short[]{
                    50,50,50,50,50,50,50,50,50,50,50,50
                };
                break;
            case 52:
                fontCharsWidth = new short[]{
                    52,52,52,52,52,52,52,52,52,52,52,52
                };
                break;
            case 77:
                fontCharsWidth = new short[]{
                    77,77,77,77,77,77,77,77,77,77,77,77
                };
                break;
            case 104:
                fontCharsWidth = new short[]{
                    104,104,104,104,104,104,104,104,104,104,104,104
                };
                break;
            case 50:
                fontCharsWidth = new short[]{
                    33,33,33,33,33,33,33,33,33,33,33,33
                };
                break;
            case 42:
                fontCharsWidth = new short[]{
                    28,28,28,28,28,28,28,28,28,28,28,28
                };
                break;
            case 58:
                fontCharsWidth = new short[]{
                    58,58,58,58,58,58,58,58,58,58,58,58
                };
                break;
            case 69:
                fontCharsWidth = new short[]{
                    69,69,69,69,69,69,69,69,69,69,69,69
                };
                break;
            // Unlike the two text fonts, an unlisted height falls back to this table instead of
            // leaving the array null, so the fontCharsWidth[0] read below cannot fail for this
            // font.
            default:
                fontCharsWidth = new short[]{
                    7,8,8,12,18,14,19,19,20,19,18,19,18,18
                };
                break;
        }
        // For the listed heights the last argument equals the shared glyph width, e.g. 14 at
        // height 20; in the fallback case it is 7.
        return new GFont(gFontImg, fontChars, fontCharsWidth, spaceBetweenChars, fontCharsWidth[0]);
    }

    /**
     * loads gfont into memory
     * @param gFontIdx
     */
    public static void loadGFont(int gFontIdx) {
        // An already loaded font is kept. Because the slot is read before the switch, an index
        // outside 0..2 throws ArrayIndexOutOfBoundsException rather than being ignored as in
        // loadImage.
        if (resGFonts[gFontIdx] == null) {
            Image gFontImg = null;
            switch (gFontIdx) {
                case _GFONT_MAIN:
                    gFontImg = createImage(graphicsBaseDir + "fontMain.png");
                    // A missing or undecodable image leaves the slot null and builds no font, so
                    // the next call retries. The width lookup by height only runs once a real
                    // image exists.
                    if (gFontImg != null) 
                        resGFonts[gFontIdx] = createGFontMain(gFontImg);
                    break;
                case _GFONT_INSTRUCTIONS:
                    gFontImg = createImage(graphicsBaseDir+ "fontInstructions.png");
                    if (gFontImg != null)
                        resGFonts[gFontIdx] = createGFontInstruction(gFontImg);
                    break;
                case _GFONT_SCORE:
                    gFontImg = createImage(graphicsBaseDir + "score.png");
                    if (gFontImg != null)
                        resGFonts[gFontIdx] = createGFontGameScore(gFontImg);
                    break;
            }
        }
    }

    /**
     * deletes gfont from memory
     * @param gFontIdx
     */
    public static void freeGFont(int gFontIdx) {
        // Clearing the slot releases the font so the next loadGFont builds a new one. An index
        // outside 0..2 throws.
        resGFonts[gFontIdx] = null;
    }

    /**
     * loads array of gfonts
     * @param gFontsIdx
     */
    public static void loadGFonts(int[] gFontsIdx) {
        // Each entry goes through loadGFont's own check, so already loaded fonts are skipped. An
        // invalid index stops the loop with an exception.
        for (int i = 0; i < gFontsIdx.length; i++) {
            loadGFont(gFontsIdx[i]);
        }
    }

    /**
     * deletes array of gfonts
     * @param gFontsIdx
     */
    public static void freeGFonts(int[] gFontsIdx) {
        // Slots are cleared directly; a bad index throws after the earlier entries are already
        // freed.
        for (int i = 0; i < gFontsIdx.length; i++) {
            resGFonts[gFontsIdx[i]] = null;
        }
    }

    /**
     * init language base directories, must be called before any
     * load text called
     * @param langCode language code
     */
    public static void initLangDirs(String langCode) {
        // == compares references, so this holds only when the caller passes the same interned
        // instance as the literal "fr", for example the literal itself. An equal string built at
        // run time does not match.
        if (langCode == "fr")
            MainCanvas.languageFR = true;
        // The code "de" yields "/lang/de/", and loadText later appends "m.csr" to it. This must
        // run before loadText, otherwise the path starts at the root "/".
        langDir = "/lang/" + langCode + "/";
        // The same reference comparison applies here. Because both branches assign the flag,
        // calling this again with another language code updates sysFont.
        if (langCode == "ru" || langCode == "cn")
            sysFont = true;
        else
            sysFont = false;
    }

    /**
     * loads text by index, but all texts from
     * same text bundle
     * @param textIdx
     */
    public static void loadText(int textIdx) {
        String textPath = null;
        // Only TEXT_MAIN has a path here. It maps to langDir + "m.csr", e.g. "/lang/de/m.csr"
        // after initLangDirs("de").
        switch (textIdx) {
            case TEXT_MAIN:
                textPath = langDir + "m.csr";
                break;
        }
        // Unlike the graphics loaders there is no check for an existing entry, so every call
        // constructs a new ResourceBundle and replaces whatever the slot held.
        resTexts[textIdx] = new ResourceBundle(X.singleton, textPath);
    }

    /**
     * frees text
     * @param textIdx
     */
    public static void freeText(int textIdx) {
        // Clearing the slot releases the bundle. The next loadText for this index builds a fresh
        // one from the current langDir, which is how a language change takes effect after
        // initLangDirs.
        resTexts[textIdx] = null;
    }
}
