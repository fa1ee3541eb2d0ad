package com.galdenix.stungun.taser;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int feedbackInterval=0x7f060000;
        public static final int feedbackIntervalValues=0x7f060001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int background_1=0x7f020000;
        public static final int background_2=0x7f020001;
        public static final int background_3=0x7f020002;
        public static final int background_4=0x7f020003;
        public static final int background_5=0x7f020004;
        public static final int custom_button=0x7f020005;
        public static final int gear=0x7f020006;
        public static final int highvoltage=0x7f020007;
        public static final int ic_action_search=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int icon_launcher=0x7f02000a;
        public static final int lightning1=0x7f02000b;
        public static final int lightning2=0x7f02000c;
        public static final int menu_rating=0x7f02000d;
        public static final int menu_settings=0x7f02000e;
        public static final int menu_share=0x7f02000f;
        public static final int off=0x7f020010;
        public static final int on=0x7f020011;
        public static final int tazer=0x7f020012;
        public static final int truck=0x7f020013;
        public static final int warning=0x7f020014;
    }
    public static final class id {
        public static final int btnTheme=0x7f0a000c;
        public static final int buttonImageView=0x7f0a0008;
        public static final int buttonLayout=0x7f0a0007;
        public static final int gallery=0x7f0a000b;
        public static final int imageView1=0x7f0a0001;
        public static final int imageView2=0x7f0a0009;
        public static final int item_rate=0x7f0a000f;
        public static final int item_settings=0x7f0a000e;
        public static final int item_share=0x7f0a0010;
        public static final int lightning1ImageView=0x7f0a0004;
        public static final int lightning2ImageView=0x7f0a0003;
        public static final int lightningLayout=0x7f0a0002;
        public static final int mainLayout=0x7f0a0000;
        public static final int menu_settings=0x7f0a000d;
        public static final int textImageView=0x7f0a0006;
        public static final int textLayout=0x7f0a0005;
        public static final int themes_layout=0x7f0a000a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int themes=0x7f030001;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
        public static final int options_menu=0x7f090001;
    }
    public static final class raw {
        public static final int police_stun_gun=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int menu_settings=0x7f070001;
        public static final int title_activity_main=0x7f070002;
    }
    public static final class style {
        /**  
        
            Base application theme for API 11+. This theme completely replaces
            AppBaseTheme from res/values/styles.xml on API 11+ devices.
    
         
            API 11 theme customizations can go here. 

        
            Base application theme for API 14+. This theme completely replaces
            AppBaseTheme from BOTH res/values/styles.xml and
            res/values-v11/styles.xml on API 14+ devices.
    
         
            API 14 theme customizations can go here. 
         */
        public static final int AppBaseTheme=0x7f080001;
        /** Application theme.
            All customizations that are NOT specific to a particular API-level can go here. 
         */
        public static final int AppTheme=0x7f080000;
    }
    public static final class styleable {
        /** The background of this gallery container. This can be a
                color value of the form "#rgb", "#argb", "rgb", "#aarrggbb", or a
                reference to another resource, in the form
                "@[+][package:]type:name" or to a theme attribute in the form
                "?[package:][type:]name".
               */
        public static final int HelloGallery_android_galleryItemBackground = 0;
    
        public static final int[] HelloGallery={
            0x0101004c
        };
    }
    public static final class xml {
        public static final int preferences = 0x7f040000;
    }
}
