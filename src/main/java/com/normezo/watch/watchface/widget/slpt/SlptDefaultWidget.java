/*
 * Base for low-power watch-face widgets: it turns a numeric style model into asset paths and loads
 * image bytes for digits, date digits, weekday names and single glyphs. Each constructor stores
 * the position, size and model and loads the ten digit images straight away. Date and weekday
 * images load only when a subclass or caller invokes their init methods. Subclasses supply the
 * view tree through getWidgetView and read the loaded arrays through the getters. The same model
 * number picks different folders in each method, so one model can share or not share glyph sets
 * across them.
 */
package com.normezo.watch.watchface.widget.slpt;

import android.content.Context;

import com.normezo.watch.watchface.util.Util;
import com.solvodor.iwds.slpt.view.core.SlptPictureView;
import com.solvodor.iwds.slpt.view.core.SlptViewComponent;
import com.solvodor.iwds.slpt.view.utils.SimpleFile;

/**
 * Subclasses must implement getWidgetView; everything else here loads assets and reports geometry.
 */
public abstract class SlptDefaultWidget {
    public static int POWER_LEVLE_MODE_10 = 10;
    public static int POWER_LEVEL_MODE_11 = 11;

    /**
     * Vertical offsets from the widget's y for the icon and the data row; initDefaultNumMem raises
     * them for models 2 (16/44) and 3 (23/47), and subclasses read them when placing views.
     */
    public int iconPadTop = 14;
    public int dataPadTop = 42;

    /**
     * Left padding put on the data view when it sits beside an icon in a linear layout.
     */
    public int dataPadLeft = 5;
    /**
     * Set to 14 by initDefaultDateMem for models 6 and 7; nothing shown here reads it.
     */
    public int weekPadingLeft = 7;
    private int x;
    private int y;

    /**
     * Selects the asset set in every loader switch; -1 means the digit path comes from the numPath
     * constructor argument.
     */
    private int model = 0;
    /**
     * Indexed by digit 0–9 or weekday 0–6; entries stay null until their init method runs, and a
     * slot also holds whatever readFileFromAssets returns for a missing file.
     */
    public byte[][] default_num = new byte[10][];
    public byte[][] default_date = new byte[10][];
    public byte[][] default_week = new byte[7][];

    private Context mContext;

    private int width;
    private int height;

    private boolean need26WC;
    /**
     * Only read when model is -1; it stays empty unless the numPath constructor set it.
     */
    private String numPath = "";

    public SlptDefaultWidget(Context context,int x,int y,int width,int height,int model) {
        this.mContext = context;
        this.x = x;
        this.y = y;
        this.model = model;
        this.width = width;
        this.height = height;
        this.need26WC = false;
        initDefaultNumMem();
    }

    /**
     * numPath must be assigned before initDefaultNumMem runs, because case -1 builds its pattern
     * from it.
     */
    public SlptDefaultWidget(Context context,int x,int y,int width,int height,int model,String numPath) {
        this.mContext = context;
        this.x = x;
        this.y = y;
        this.model = model;
        this.width = width;
        this.height = height;
        this.numPath = numPath;
        this.need26WC = false;
        initDefaultNumMem();
    }

    /**
     * need26WC must be set before initDefaultNumMem, since model 3 picks its digit folder from it
     * during construction.
     */
    public SlptDefaultWidget(Context context,int x,int y,int width,int height,int model,boolean need26WC) {
        this.mContext = context;
        this.x = x;
        this.y = y;
        this.model = model;
        this.width = width;
        this.height = height;
        this.need26WC = need26WC;
        initDefaultNumMem();
    }

    /**
     * Loads digit images 0–9 for the current model into default_num and adjusts the pad offsets
     * for models 2 and 3.
     */
    private void initDefaultNumMem(){

        // This local hides the field of the same name; only case -1 reads the field, through
        // this.numPath.
        String numPath = "";
        switch (this.model){
            case 1:
                numPath = new String( "datawidget/font/02/default_%d.png");
                break;
            case 2:
                numPath = new String( "datawidget/font/03/8c/%d.png");
                iconPadTop = 16;
                dataPadTop = 44;
                break;
            case 3:
                // Model 3 has two digit sets, chosen by the need26WC flag; the dot, minus and
                // percent loaders make the same choice.
                if(checkNeed26WC()){
                    numPath = new String( "datawidget/model_3/font/%d.png");
                }else {
                    numPath = new String( "datawidget/model_3/8C/num/%d.png");
                }

                iconPadTop = 23;
                dataPadTop = 47;
                break;
            case 4:
                numPath = new String( "datawidget/model_4/font/%d.png");
                break;
            case -1:
                // The field is a prefix: with numPath "x/" digit 4 loads "x/4.png", and with an
                // empty prefix it loads "4.png".
                numPath = new String( this.numPath+"%d.png");
                break;
            default:
                numPath = new String( "datawidget/font/01/default_%d.png");
                break;
        }

        // The pattern's %d takes the digit: model 1 with i = 7 reads
        // "datawidget/font/02/default_7.png" into default_num[7].
        for(int i=0;i<10;++i){
            String a = String.format(numPath.toString(), i);
            default_num[i] = SimpleFile.readFileFromAssets(mContext, a);
        }
    }

    public boolean checkNeed26WC(){
        return need26WC;
    }

    /**
     * Not called by any constructor, so getDefaultDateMem returns null entries until this runs.
     * Its model cases (2, 5, 6–11) differ from the digit loader's, so models 3 and 4 fall to the
     * default set here.
     */
    public void initDefaultDateMem(){

        String datePath = "";
        switch (this.model){
            case 1:
                datePath = new String( "datawidget/font/02/default_%d.png");
                break;
            case 2:
            case 5:
                datePath = new String( "datawidget/font/data5/8c/%d.png");
                break;
            case 6:
            case 7:
                if(checkNeed26WC()){
                    datePath = new String( "datawidget/model_3/font/%d.png");
                }else {
                    datePath = new String( "datawidget/model_3/8C/num/%d.png");
                }

                weekPadingLeft = 14;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                datePath = new String( "datawidget/model_4/font/%d.png");
                break;
            default:
                datePath = new String( "guard/com.normezo.watch.watchface.AnalogWatchFaceThirteen/android/date_%d.png");
                break;
        }

        for(int i=0;i<10;++i){
            String a = String.format(datePath.toString(), i);
            default_date[i] = SimpleFile.readFileFromAssets(mContext, a);
        }
    }

    /**
     * Fills default_week with seven images, i = 0 to 6. For model 1 and the default case,
     * Util.needEnAssets picks the en subfolder or the plain one.
     */
    public void initDefaultWeekMem(){

        String weekPath = "";
        switch (this.getModel()){
            case 1:
                if(Util.needEnAssets()) {
                    weekPath = new String( "datawidget/date_2/en/week_%d.png");
                }else {
                    weekPath = new String( "datawidget/date_2/week_%d.png");
                }
                break;
            case 6:
                weekPath = new String( "datawidget/model_3/8C/num/week_en_%d.png");
                break;
            case 7:
                weekPath = new String( "datawidget/model_3/8C/num/week_zh_%d.png");
                break;
            case 8:
            case 9:
            case 10:
                weekPath = new String( "datawidget/model_4/week/cn/w%d.png");
                break;
            case 11:
                weekPath = new String( "datawidget/model_4/week/w%d.png");
                break;
            default:
                if(Util.needEnAssets()) {
                    weekPath = new String( "guard/com.normezo.watch.watchface.AnalogWatchFaceThirteen/en/week_%d.png");
                }else {
                    weekPath = new String( "guard/com.normezo.watch.watchface.AnalogWatchFaceThirteen/week_%d.png");
                }
                break;
        }

        for(int i=0;i<7;++i){
            String a = String.format(weekPath.toString(), i);
            default_week[i] = SimpleFile.readFileFromAssets(mContext, a);
        }
    }

    /**
     * These return the field arrays themselves, so a caller that changes an entry changes what
     * later readers see.
     */
    public byte[][] getDefaultDateMem(){
        return default_date;
    }

    public byte[][] getDefaultNumMem(){
        return default_num;
    }

    public byte[][] getDefaultWeekMem(){
        return default_week;
    }

    public abstract SlptViewComponent getWidgetView();

    /**
     * Builds a new picture view on each call, loading the dot glyph from the same folder that the
     * current model's digits use.
     */
    public SlptPictureView getDotView(){
        SlptPictureView dotView = new SlptPictureView();
        byte[] dotData = null;
        switch (this.model){
            case 1:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/font/02/dot.png");
                break;
            case 2:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/font/03/8c/dot.png");
                break;
            case 3:
                if(checkNeed26WC()){
                    dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/font/dot.png");
                }else {
                    dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/num/dot.png" );
                }

                break;
            case 4:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/font/dot.png" );
                break;
            default:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/font/01/dot.png" );
                break;
        }
        dotView.setImagePicture(dotData);
        return dotView;
    }

    /**
     * Same folder choice as getDotView, except that the default case reads the minus glyph from a
     * different folder than its dot.
     */
    public SlptPictureView getMinusView(){
        SlptPictureView dotView = new SlptPictureView();
        byte[] dotData = null;
        switch (this.model){
            case 1:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/font/02/minus.png");
                break;
            case 2:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/font/03/8c/minus.png");
                break;
            case 3:
                if(checkNeed26WC()){
                    dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/font/minus.png");
                }else {
                    dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_3/8C/num/minus.png" );
                }

                break;
            case 4:
                dotData = SimpleFile.readFileFromAssets(mContext, "datawidget/model_4/font/minus.png" );
                break;
            default:
                dotData = SimpleFile.readFileFromAssets(mContext, "guard/com.normezo.watch.watchface.AnalogWatchFaceThirteen/android/minus.png" );
                break;
        }
        dotView.setImagePicture(dotData);
        return dotView;
    }

    public int getHeight() {
        return height;
    }

    public int getModel() {
        return model;
    }

    /**
     * Unlike the glyph loaders, returns null rather than an empty view when the asset cannot be
     * read, so callers must check.
     */
    public SlptPictureView getPathView(String path){
        SlptPictureView view = new SlptPictureView();
        byte[] data = SimpleFile.readFileFromAssets(mContext, path);
        if(data == null){
            return null;
        }
        view.setImagePicture(data);
        return view;
    }

    public SlptPictureView getPercentView(){
        SlptPictureView percentView = new SlptPictureView();
        byte[] percentData = null;
        switch (this.model){
            case 1:
                percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/font/02/percent_icon.png");
                break;
            case 2:
                percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/font/03/8c/percent_icon.png");
                break;
            case 3:
                if(checkNeed26WC()){
                    percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/model_3/font/percent_icon.png");
                }else {
                    percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/model_3/8C/num/percent_icon.png");
                }

                break;
            case 4:
                percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/model_4/font/percent_icon.png");
                break;
            default:
                percentData = SimpleFile.readFileFromAssets( mContext, "datawidget/font/01/percent_icon.png");
                break;
        }
        percentView.setImagePicture(percentData);
        return percentView;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
