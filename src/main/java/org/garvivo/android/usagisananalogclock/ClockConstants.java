/*
 * Holds app-wide constants: a base content URI under the app's package authority, and the ordered
 * table of stamp drawable ids.
 */
package org.garvivo.android.usagisananalogclock;

import android.net.Uri;

public class ClockConstants {
    /**
     * Parsed once when the class loads; its authority part is the app's package name.
     */
    public static final Uri contentUri = Uri.parse("content://org.garvivo.android.usagisananalogclock");

    /**
     * Holds 81 drawable ids in order. The trailing comments count from 1, so stamp n sits at index
     * n - 1: stamp 1 is at index 0 and stamp 81 at index 80. Any index outside 0 to 80 throws
     * ArrayIndexOutOfBoundsException. The array reference is final, but its elements can still be
     * reassigned, and a change is seen by the whole process. Inserting an id in the middle shifts
     * the index of every later stamp.
     */
    public static final int[] stampImages = {
            R.drawable.img_rectangle_icon_001,  //1
            R.drawable.img_rectangle_icon_002,  //2
            R.drawable.img_rectangle_icon_003,  //3
            R.drawable.img_rectangle_icon_004,  //4
            R.drawable.img_rectangle_icon_005,  //5

            R.drawable.img_rectangle_icon_006,  //6
            R.drawable.img_rectangle_icon_007,  //7
            R.drawable.img_rectangle_icon_008,  //8
            R.drawable.img_rectangle_icon_009,  //9
            R.drawable.img_rectangle_icon_010,  //10

            R.drawable.img_rectangle_icon_011,  //11
            R.drawable.img_rectangle_icon_012,  //12
            R.drawable.img_rectangle_icon_013,  //13
            R.drawable.img_rectangle_icon_014,  //14
            R.drawable.img_rectangle_icon_015,  //15

            R.drawable.img_rectangle_icon_016,  //16
            R.drawable.img_rectangle_icon_017,  //17
            R.drawable.img_rectangle_icon_018,  //18
            R.drawable.img_rectangle_icon_019,  //19
            R.drawable.img_rectangle_icon_020,  //20

            R.drawable.img_rectangle_icon_021,  //21
            R.drawable.img_rectangle_icon_022,  //22
            R.drawable.img_rectangle_icon_023,  //23
            R.drawable.img_rectangle_icon_024,  //24
            R.drawable.img_rectangle_icon_025,  //25

            R.drawable.img_rectangle_icon_026,  //26
            R.drawable.img_rectangle_icon_027,  //27
            R.drawable.img_rectangle_icon_028,  //28
            R.drawable.img_rectangle_icon_029,  //29
            R.drawable.img_rectangle_icon_030,  //30

            R.drawable.img_rectangle_icon_031,  //31
            R.drawable.img_rectangle_icon_032,  //32
            R.drawable.img_rectangle_icon_033,  //33
            R.drawable.img_rectangle_icon_034,  //34
            R.drawable.img_rectangle_icon_035,  //35

            R.drawable.img_rectangle_icon_036,  //36
            R.drawable.img_rectangle_icon_037,  //37
            R.drawable.img_rectangle_icon_038,  //38
            R.drawable.img_rectangle_icon_039,  //39
            R.drawable.img_rectangle_icon_040,  //40

            R.drawable.img_rectangle_icon_041,  //41
            R.drawable.img_rectangle_icon_042,  //42
            R.drawable.img_rectangle_icon_043,  //43
            R.drawable.img_rectangle_icon_044,  //44
            R.drawable.img_rectangle_icon_045,  //45

            R.drawable.img_rectangle_icon_046,  //46
            R.drawable.img_rectangle_icon_047,  //47
            R.drawable.img_rectangle_icon_048,  //48
            R.drawable.img_rectangle_icon_049,  //49
            R.drawable.img_rectangle_icon_050,  //50

            R.drawable.img_rectangle_icon_051,  //51
            R.drawable.img_rectangle_icon_052,  //52
            R.drawable.img_rectangle_icon_053,  //53
            R.drawable.img_rectangle_icon_054,  //54
            R.drawable.img_rectangle_icon_055,  //55

            R.drawable.img_rectangle_icon_056,  //56
            R.drawable.img_rectangle_icon_057,  //57
            R.drawable.img_rectangle_icon_058,  //58
            R.drawable.img_rectangle_icon_059,  //59
            R.drawable.img_rectangle_icon_060,  //60

            R.drawable.img_rectangle_icon_061,  //61
            R.drawable.img_rectangle_icon_062,  //62
            R.drawable.img_rectangle_icon_063,  //63
            R.drawable.img_rectangle_icon_064,  //64
            R.drawable.img_rectangle_icon_065,  //65

            R.drawable.img_rectangle_icon_066,  //66
            R.drawable.img_rectangle_icon_067,  //67
            R.drawable.img_rectangle_icon_068,  //68
            R.drawable.img_rectangle_icon_069,  //69
            R.drawable.img_rectangle_icon_070,  //70

            R.drawable.img_rectangle_icon_071,  //71
            R.drawable.img_rectangle_icon_072,  //72
            R.drawable.img_rectangle_icon_073,  //73
            R.drawable.img_rectangle_icon_074,  //74
            R.drawable.img_rectangle_icon_075,  //75

            R.drawable.img_rectangle_icon_076,  //76
            R.drawable.img_rectangle_icon_077,  //77
            R.drawable.img_rectangle_icon_078,  //78
            R.drawable.img_rectangle_icon_079,  //79
            R.drawable.img_rectangle_icon_080,  //80
            R.drawable.img_rectangle_icon_081,  //81
    };
}
