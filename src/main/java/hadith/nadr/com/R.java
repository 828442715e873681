package hadith.nadr.com;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int abenifts=0x7f020000;
        public static final int aexplain=0x7f020001;
        public static final int aword=0x7f020002;
        public static final int back=0x7f020003;
        public static final int benifts=0x7f020004;
        public static final int book=0x7f020005;
        public static final int bordercomplete=0x7f020006;
        public static final int comment=0x7f020007;
        public static final int explain=0x7f020008;
        public static final int fb=0x7f020009;
        public static final int gp=0x7f02000a;
        public static final int hadith=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int pic=0x7f02000d;
        public static final int question=0x7f02000e;
        public static final int rs=0x7f02000f;
        public static final int search=0x7f020010;
        public static final int setting=0x7f020011;
        public static final int share=0x7f020012;
        public static final int splash=0x7f020013;
        public static final int topbg=0x7f020014;
        public static final int word=0x7f020015;
    }
    public static final class id {
        public static final int aboutAppBtn=0x7f080006;
        public static final int autoCompleteTxt=0x7f08000f;
        public static final int backBtn=0x7f08001f;
        public static final int btnBenifits=0x7f080014;
        public static final int btnExplain=0x7f08001a;
        public static final int btnShareImage=0x7f080010;
        public static final int btnShareTxt=0x7f080012;
        public static final int btnWords=0x7f080017;
        public static final int imageView1=0x7f08000d;
        public static final int imgExplain=0x7f08001b;
        public static final int imgWord=0x7f080018;
        public static final int imgben=0x7f080015;
        public static final int imgfb=0x7f080002;
        public static final int imggp=0x7f080003;
        public static final int lblInfo=0x7f080022;
        public static final int motionLayout=0x7f080009;
        public static final int progressBar1=0x7f080021;
        public static final int searchBtn=0x7f080008;
        public static final int searchTxt=0x7f080025;
        public static final int seekBar1=0x7f08001d;
        public static final int settingBtn=0x7f080005;
        public static final int txtAbout=0x7f080000;
        public static final int txtAboutInfo=0x7f080001;
        public static final int txtAboutInfo2=0x7f080004;
        public static final int txtBookHadith=0x7f080007;
        public static final int txtCateogry=0x7f08000a;
        public static final int txtExplain=0x7f08000e;
        public static final int txtHadith=0x7f08000b;
        public static final int txtImage=0x7f080011;
        public static final int txtResult=0x7f080024;
        public static final int txtSearchHadith=0x7f080020;
        public static final int txtShare=0x7f080013;
        public static final int txtTa5reg=0x7f08000c;
        public static final int txtWord=0x7f08001e;
        public static final int txtWords=0x7f080019;
        public static final int txtbenfits=0x7f080016;
        public static final int txtlblAboutInfo=0x7f080023;
        public static final int txtsExplain=0x7f08001c;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int listadapter=0x7f030002;
        public static final int listview=0x7f030003;
        public static final int search=0x7f030004;
        public static final int splash=0x7f030005;
    }
    public static final class string {
        public static final int about=0x7f060003;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }
    public static final class xml {
        public static final int provider_paths=0x7f040000;
    }
}
