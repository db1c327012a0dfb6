/*
 * Maps names to fixed 32-bit integer resource ids, grouped into nested holder classes by kind of
 * resource. Each value packs three fields into one int: the top byte is 0x7f in every constant
 * here, the next byte is a type number shared by all constants in one holder, and the low 16 bits
 * are an entry index. The hex digits in each field name spell out that same value, so the name and
 * the decimal literal must always agree. There are no methods and no mutable state; callers can
 * only read the constants directly. Because each one is a compile-time constant, javac copies its
 * value into every class that reads it, so a changed value takes effect in a reader only after
 * that reader is recompiled.
 */
package com.lorsavia.android.AftercaptureMagazineApp;

/**
 * Every value here lies between 0x7f000000 = 2130706432 and 0x7fffffff = 2147483647, so each fits
 * in a positive Java int; a top byte of 0x80 or higher would turn the literal negative. Since the
 * holders use different type bytes, no constant in one holder can equal a constant in another. The
 * order in which holders and fields are declared has no effect on any value.
 */
public final class AppResources
{
  /**
   * Type byte 0x07, base 0x7f070000 = 2130706432 + 7 × 65536 = 2131165184. The 29 constants cover
   * entries 0x00 through 0x1c, one each, listed out of order, so a reader must look a value up by
   * name, never by position in this class.
   */
  public static final class Dimen
  {
    /**
     * Entry 0x13 is 19, and 2131165184 + 19 = 2131165203, which is the literal here; any new dimen
     * constant follows the same sum.
     */
    public static final int dimen_7f070013 = 2131165203;
    public static final int dimen_7f070014 = 2131165204;
    public static final int dimen_7f070015 = 2131165205;
    public static final int dimen_7f070008 = 2131165192;
    public static final int dimen_7f070007 = 2131165191;
    public static final int dimen_7f070006 = 2131165190;
    public static final int dimen_7f07000a = 2131165194;
    public static final int dimen_7f07001a = 2131165210;
    public static final int dimen_7f07001b = 2131165211;
    public static final int dimen_7f07000e = 2131165198;
    public static final int dimen_7f070011 = 2131165201;
    public static final int dimen_7f070010 = 2131165200;
    public static final int dimen_7f07000f = 2131165199;
    public static final int dimen_7f07000d = 2131165197;
    public static final int dimen_7f070003 = 2131165187;
    public static final int dimen_7f070005 = 2131165189;
    public static final int dimen_7f070004 = 2131165188;
    public static final int dimen_7f07000b = 2131165195;
    public static final int dimen_7f07000c = 2131165196;
    public static final int dimen_7f070012 = 2131165202;
    public static final int dimen_7f070002 = 2131165186;
    public static final int dimen_7f070001 = 2131165185;
    public static final int dimen_7f070019 = 2131165209;
    public static final int dimen_7f070018 = 2131165208;
    public static final int dimen_7f070016 = 2131165206;
    public static final int dimen_7f070017 = 2131165207;
    /**
     * Entry 0x1c is 28, giving 2131165184 + 28 = 2131165212, the largest value in this holder.
     */
    public static final int dimen_7f07001c = 2131165212;
    /**
     * Entry 0 equals the type base itself, 2131165184; every other dimen value is this plus its
     * entry index.
     */
    public static final int dimen_7f070000 = 2131165184;
    /**
     * The last field declared is not the last entry; it holds entry 0x09, 2131165184 + 9 =
     * 2131165193.
     */
    public static final int dimen_7f070009 = 2131165193;
  }

  /**
   * Type byte 0x05, base 2130706432 + 5 × 65536 = 2131034112, with two entries, 0 and 1.
   */
  public static final class BoolRes
  {
    public static final int bool_7f050000 = 2131034112;
    /**
     * Entry 1 gives 2131034112 + 1 = 2131034113; the two bool constants differ only in their
     * lowest bit.
     */
    public static final int bool_7f050001 = 2131034113;
  }

  /**
   * Type byte 0x04, base 2130706432 + 4 × 65536 = 2130968576; its one constant is entry 0, so its
   * value is the base itself.
   */
  public static final class MenuRes
  {
    /**
     * Adding a second menu constant would take entry 0x0001 and the value 2130968577, keeping the
     * name and the literal in step.
     */
    public static final int menu_7f040000 = 2130968576;
  }

  /**
   * Type byte 0x0a, base 2130706432 + 10 × 65536 = 2131361792. This holder has the most constants
   * of any here, listed in no numeric order; the highest entry present is 0x6d.
   */
  public static final class Id
  {
    /**
     * Entry 0x6d is 109, and 2131361792 + 109 = 2131361901, the largest id value in this holder.
     */
    public static final int id_7f0a006d = 2131361901;
    public static final int id_7f0a0036 = 2131361846;
    /**
     * Entry 0 of the id type, equal to the base 2131361792. Ids of any other entry are this plus
     * the entry index; for example 0x0036 gives 2131361792 + 54 = 2131361846.
     */
    public static final int id_7f0a0000 = 2131361792;
    /**
     * Entry 1, one above the base: 2131361793.
     */
    public static final int id_7f0a0001 = 2131361793;
    public static final int id_7f0a0008 = 2131361800;
    public static final int id_7f0a0031 = 2131361841;
    public static final int id_7f0a0004 = 2131361796;
    public static final int id_7f0a0006 = 2131361798;
    public static final int id_7f0a0011 = 2131361809;
    public static final int id_7f0a0012 = 2131361810;
    public static final int id_7f0a0010 = 2131361808;
    public static final int id_7f0a0005 = 2131361797;
    public static final int id_7f0a0007 = 2131361799;
    /**
     * Entry 0x0a is 10, giving 2131361802; the same digits as the type byte, but in the low 16
     * bits instead of the second byte.
     */
    public static final int id_7f0a000a = 2131361802;
    public static final int id_7f0a0009 = 2131361801;
    public static final int id_7f0a0003 = 2131361795;
    public static final int id_7f0a0016 = 2131361814;
    public static final int id_7f0a0017 = 2131361815;
    public static final int id_7f0a0018 = 2131361816;
    public static final int id_7f0a001c = 2131361820;
    public static final int id_7f0a001f = 2131361823;
    public static final int id_7f0a0030 = 2131361840;
    public static final int id_7f0a0045 = 2131361861;
    public static final int id_7f0a001b = 2131361819;
    public static final int id_7f0a003e = 2131361854;
    public static final int id_7f0a0065 = 2131361893;
    public static final int id_7f0a003c = 2131361852;
    public static final int id_7f0a003b = 2131361851;
    public static final int id_7f0a001e = 2131361822;
    public static final int id_7f0a001d = 2131361821;
    public static final int id_7f0a002b = 2131361835;
    public static final int id_7f0a0020 = 2131361824;
    public static final int id_7f0a002c = 2131361836;
    public static final int id_7f0a0025 = 2131361829;
    public static final int id_7f0a0022 = 2131361826;
    public static final int id_7f0a0023 = 2131361827;
    public static final int id_7f0a0021 = 2131361825;
    public static final int id_7f0a0024 = 2131361828;
    public static final int id_7f0a0026 = 2131361830;
    public static final int id_7f0a0002 = 2131361794;
    public static final int id_7f0a0019 = 2131361817;
    public static final int id_7f0a0027 = 2131361831;
    public static final int id_7f0a0061 = 2131361889;
    public static final int id_7f0a0034 = 2131361844;
    public static final int id_7f0a0029 = 2131361833;
    public static final int id_7f0a002d = 2131361837;
    public static final int id_7f0a002a = 2131361834;
    public static final int id_7f0a0015 = 2131361813;
    public static final int id_7f0a0033 = 2131361843;
    public static final int id_7f0a0035 = 2131361845;
    public static final int id_7f0a0032 = 2131361842;
    /**
     * Entry 0x4a is 74, so 2131361792 + 74 = 2131361866.
     */
    public static final int id_7f0a004a = 2131361866;
    public static final int id_7f0a0064 = 2131361892;
    public static final int id_7f0a0063 = 2131361891;
    public static final int id_7f0a0037 = 2131361847;
    public static final int id_7f0a004b = 2131361867;
    public static final int id_7f0a006c = 2131361900;
    public static final int id_7f0a000d = 2131361805;
    public static final int id_7f0a006a = 2131361898;
    public static final int id_7f0a0055 = 2131361877;
    public static final int id_7f0a0069 = 2131361897;
    public static final int id_7f0a000b = 2131361803;
    public static final int id_7f0a000f = 2131361807;
    public static final int id_7f0a006b = 2131361899;
    public static final int id_7f0a000e = 2131361806;
    public static final int id_7f0a000c = 2131361804;
    public static final int id_7f0a0054 = 2131361876;
    public static final int id_7f0a0041 = 2131361857;
    public static final int id_7f0a0040 = 2131361856;
    public static final int id_7f0a0043 = 2131361859;
    public static final int id_7f0a0013 = 2131361811;
    public static final int id_7f0a0014 = 2131361812;
    public static final int id_7f0a0057 = 2131361879;
    public static final int id_7f0a0044 = 2131361860;
    public static final int id_7f0a0047 = 2131361863;
    public static final int id_7f0a0046 = 2131361862;
    public static final int id_7f0a0049 = 2131361865;
    public static final int id_7f0a0042 = 2131361858;
    public static final int id_7f0a002e = 2131361838;
    public static final int id_7f0a001a = 2131361818;
    public static final int id_7f0a0053 = 2131361875;
    public static final int id_7f0a0048 = 2131361864;
    public static final int id_7f0a004c = 2131361868;
    public static final int id_7f0a004d = 2131361869;
    public static final int id_7f0a0052 = 2131361874;
    public static final int id_7f0a0051 = 2131361873;
    public static final int id_7f0a004f = 2131361871;
    public static final int id_7f0a0050 = 2131361872;
    public static final int id_7f0a004e = 2131361870;
    /**
     * Entry 0x68 is 104, giving 2131361896; entries 0x66 to 0x68 appear here in descending order.
     */
    public static final int id_7f0a0068 = 2131361896;
    public static final int id_7f0a0067 = 2131361895;
    public static final int id_7f0a0066 = 2131361894;
    public static final int id_7f0a0060 = 2131361888;
    public static final int id_7f0a0058 = 2131361880;
    public static final int id_7f0a005b = 2131361883;
    public static final int id_7f0a005a = 2131361882;
    public static final int id_7f0a0059 = 2131361881;
    public static final int id_7f0a0056 = 2131361878;
    public static final int id_7f0a003d = 2131361853;
    public static final int id_7f0a003a = 2131361850;
    public static final int id_7f0a005f = 2131361887;
    public static final int id_7f0a0062 = 2131361890;
    public static final int id_7f0a005c = 2131361884;
    public static final int id_7f0a005e = 2131361886;
    public static final int id_7f0a005d = 2131361885;
    public static final int id_7f0a002f = 2131361839;
    public static final int id_7f0a003f = 2131361855;
    public static final int id_7f0a0028 = 2131361832;
    public static final int id_7f0a0039 = 2131361849;
    /**
     * Entry 0x38 is 56, giving 2131361848; it is declared after 0x39, so neighbouring lines do not
     * imply neighbouring values.
     */
    public static final int id_7f0a0038 = 2131361848;
  }

  /**
   * Type byte 0x02, base 2130706432 + 2 × 65536 = 2130837504. Unlike most holders, its 86
   * constants are listed in ascending entry order, one per line, from 0x00 to 0x55, and each
   * literal is exactly one more than the one above it.
   */
  public static final class Drawable
  {
    /**
     * Entry 0, equal to the drawable base 2130837504.
     */
    public static final int drawable_7f020000 = 2130837504;
    public static final int drawable_7f020001 = 2130837505;
    public static final int drawable_7f020002 = 2130837506;
    public static final int drawable_7f020003 = 2130837507;
    public static final int drawable_7f020004 = 2130837508;
    public static final int drawable_7f020005 = 2130837509;
    public static final int drawable_7f020006 = 2130837510;
    public static final int drawable_7f020007 = 2130837511;
    public static final int drawable_7f020008 = 2130837512;
    public static final int drawable_7f020009 = 2130837513;
    public static final int drawable_7f02000a = 2130837514;
    public static final int drawable_7f02000b = 2130837515;
    public static final int drawable_7f02000c = 2130837516;
    public static final int drawable_7f02000d = 2130837517;
    public static final int drawable_7f02000e = 2130837518;
    public static final int drawable_7f02000f = 2130837519;
    /**
     * Entry 0x10 is 16, and 2130837504 + 16 = 2130837520.
     */
    public static final int drawable_7f020010 = 2130837520;
    public static final int drawable_7f020011 = 2130837521;
    public static final int drawable_7f020012 = 2130837522;
    public static final int drawable_7f020013 = 2130837523;
    public static final int drawable_7f020014 = 2130837524;
    public static final int drawable_7f020015 = 2130837525;
    public static final int drawable_7f020016 = 2130837526;
    public static final int drawable_7f020017 = 2130837527;
    public static final int drawable_7f020018 = 2130837528;
    public static final int drawable_7f020019 = 2130837529;
    public static final int drawable_7f02001a = 2130837530;
    public static final int drawable_7f02001b = 2130837531;
    public static final int drawable_7f02001c = 2130837532;
    public static final int drawable_7f02001d = 2130837533;
    public static final int drawable_7f02001e = 2130837534;
    public static final int drawable_7f02001f = 2130837535;
    public static final int drawable_7f020020 = 2130837536;
    public static final int drawable_7f020021 = 2130837537;
    public static final int drawable_7f020022 = 2130837538;
    public static final int drawable_7f020023 = 2130837539;
    public static final int drawable_7f020024 = 2130837540;
    public static final int drawable_7f020025 = 2130837541;
    public static final int drawable_7f020026 = 2130837542;
    public static final int drawable_7f020027 = 2130837543;
    public static final int drawable_7f020028 = 2130837544;
    public static final int drawable_7f020029 = 2130837545;
    public static final int drawable_7f02002a = 2130837546;
    public static final int drawable_7f02002b = 2130837547;
    public static final int drawable_7f02002c = 2130837548;
    public static final int drawable_7f02002d = 2130837549;
    public static final int drawable_7f02002e = 2130837550;
    public static final int drawable_7f02002f = 2130837551;
    public static final int drawable_7f020030 = 2130837552;
    public static final int drawable_7f020031 = 2130837553;
    /**
     * Entry 0x32 is 50, giving 2130837554.
     */
    public static final int drawable_7f020032 = 2130837554;
    public static final int drawable_7f020033 = 2130837555;
    public static final int drawable_7f020034 = 2130837556;
    public static final int drawable_7f020035 = 2130837557;
    public static final int drawable_7f020036 = 2130837558;
    public static final int drawable_7f020037 = 2130837559;
    public static final int drawable_7f020038 = 2130837560;
    public static final int drawable_7f020039 = 2130837561;
    public static final int drawable_7f02003a = 2130837562;
    public static final int drawable_7f02003b = 2130837563;
    public static final int drawable_7f02003c = 2130837564;
    public static final int drawable_7f02003d = 2130837565;
    public static final int drawable_7f02003e = 2130837566;
    public static final int drawable_7f02003f = 2130837567;
    public static final int drawable_7f020040 = 2130837568;
    public static final int drawable_7f020041 = 2130837569;
    public static final int drawable_7f020042 = 2130837570;
    public static final int drawable_7f020043 = 2130837571;
    public static final int drawable_7f020044 = 2130837572;
    public static final int drawable_7f020045 = 2130837573;
    public static final int drawable_7f020046 = 2130837574;
    public static final int drawable_7f020047 = 2130837575;
    public static final int drawable_7f020048 = 2130837576;
    public static final int drawable_7f020049 = 2130837577;
    public static final int drawable_7f02004a = 2130837578;
    public static final int drawable_7f02004b = 2130837579;
    public static final int drawable_7f02004c = 2130837580;
    public static final int drawable_7f02004d = 2130837581;
    public static final int drawable_7f02004e = 2130837582;
    public static final int drawable_7f02004f = 2130837583;
    public static final int drawable_7f020050 = 2130837584;
    public static final int drawable_7f020051 = 2130837585;
    public static final int drawable_7f020052 = 2130837586;
    public static final int drawable_7f020053 = 2130837587;
    public static final int drawable_7f020054 = 2130837588;
    /**
     * Entry 0x55 is 85, and 2130837504 + 85 = 2130837589, the last and largest drawable value; the
     * next added entry would be 0x56 with 2130837590.
     */
    public static final int drawable_7f020055 = 2130837589;
  }

  /**
   * Type byte 0x06, base 2130706432 + 6 × 65536 = 2131099648. Its constants are listed in
   * scrambled order and reach up to entry 0x85, so the field order here says nothing about the
   * entry index.
   */
  public static final class StringRes
  {
    /**
     * Entry 0x47 is 71, and 2131099648 + 71 = 2131099719.
     */
    public static final int string_7f060047 = 2131099719;
    public static final int string_7f06004b = 2131099723;
    public static final int string_7f06004f = 2131099727;
    public static final int string_7f060045 = 2131099717;
    public static final int string_7f060041 = 2131099713;
    public static final int string_7f060044 = 2131099716;
    public static final int string_7f06004a = 2131099722;
    public static final int string_7f060049 = 2131099721;
    public static final int string_7f060046 = 2131099718;
    public static final int string_7f060048 = 2131099720;
    public static final int string_7f06003d = 2131099709;
    public static final int string_7f06004e = 2131099726;
    public static final int string_7f06004d = 2131099725;
    public static final int string_7f060042 = 2131099714;
    public static final int string_7f06004c = 2131099724;
    public static final int string_7f060043 = 2131099715;
    public static final int string_7f060040 = 2131099712;
    public static final int string_7f06003e = 2131099710;
    public static final int string_7f06003f = 2131099711;
    public static final int string_7f06003b = 2131099707;
    public static final int string_7f06003c = 2131099708;
    public static final int string_7f06000a = 2131099658;
    public static final int string_7f060025 = 2131099685;
    public static final int string_7f06002d = 2131099693;
    public static final int string_7f06002c = 2131099692;
    /**
     * Entry 0x62 is 98, giving 2131099746.
     */
    public static final int string_7f060062 = 2131099746;
    public static final int string_7f06005b = 2131099739;
    public static final int string_7f060004 = 2131099652;
    public static final int string_7f060023 = 2131099683;
    public static final int string_7f060003 = 2131099651;
    public static final int string_7f060008 = 2131099656;
    public static final int string_7f060019 = 2131099673;
    public static final int string_7f06001a = 2131099674;
    public static final int string_7f060064 = 2131099748;
    public static final int string_7f060068 = 2131099752;
    public static final int string_7f06000c = 2131099660;
    public static final int string_7f06000e = 2131099662;
    public static final int string_7f06000d = 2131099661;
    public static final int string_7f060036 = 2131099702;
    public static final int string_7f060035 = 2131099701;
    public static final int string_7f060073 = 2131099763;
    public static final int string_7f060072 = 2131099762;
    public static final int string_7f060029 = 2131099689;
    public static final int string_7f06006c = 2131099756;
    public static final int string_7f060079 = 2131099769;
    public static final int string_7f060076 = 2131099766;
    public static final int string_7f06000b = 2131099659;
    public static final int string_7f060060 = 2131099744;
    public static final int string_7f060070 = 2131099760;
    public static final int string_7f060018 = 2131099672;
    public static final int string_7f060015 = 2131099669;
    public static final int string_7f060037 = 2131099703;
    public static final int string_7f060066 = 2131099750;
    public static final int string_7f06007e = 2131099774;
    public static final int string_7f06007b = 2131099771;
    public static final int string_7f060081 = 2131099777;
    public static final int string_7f060007 = 2131099655;
    public static final int string_7f06002a = 2131099690;
    public static final int string_7f06001f = 2131099679;
    /**
     * Entry 0x85 is 133, giving 2131099648 + 133 = 2131099781, the largest string value.
     */
    public static final int string_7f060085 = 2131099781;
    public static final int string_7f060071 = 2131099761;
    public static final int string_7f06001b = 2131099675;
    public static final int string_7f06005d = 2131099741;
    public static final int string_7f06001c = 2131099676;
    public static final int string_7f060069 = 2131099753;
    public static final int string_7f060022 = 2131099682;
    public static final int string_7f060032 = 2131099698;
    public static final int string_7f060031 = 2131099697;
    public static final int string_7f060074 = 2131099764;
    public static final int string_7f060027 = 2131099687;
    public static final int string_7f060084 = 2131099780;
    public static final int string_7f060010 = 2131099664;
    public static final int string_7f060083 = 2131099779;
    public static final int string_7f060052 = 2131099730;
    public static final int string_7f06007c = 2131099772;
    public static final int string_7f06006b = 2131099755;
    public static final int string_7f06007a = 2131099770;
    public static final int string_7f060058 = 2131099736;
    public static final int string_7f060038 = 2131099704;
    public static final int string_7f060065 = 2131099749;
    public static final int string_7f060061 = 2131099745;
    public static final int string_7f06002e = 2131099694;
    public static final int string_7f060030 = 2131099696;
    public static final int string_7f06002f = 2131099695;
    public static final int string_7f06000f = 2131099663;
    public static final int string_7f060009 = 2131099657;
    public static final int string_7f060021 = 2131099681;
    public static final int string_7f06001e = 2131099678;
    public static final int string_7f060005 = 2131099653;
    public static final int string_7f06006e = 2131099758;
    public static final int string_7f06005e = 2131099742;
    public static final int string_7f06005f = 2131099743;
    public static final int string_7f06006f = 2131099759;
    public static final int string_7f060017 = 2131099671;
    public static final int string_7f060016 = 2131099670;
    public static final int string_7f060012 = 2131099666;
    public static final int string_7f060020 = 2131099680;
    public static final int string_7f060006 = 2131099654;
    public static final int string_7f06002b = 2131099691;
    public static final int string_7f060028 = 2131099688;
    public static final int string_7f060013 = 2131099667;
    public static final int string_7f060014 = 2131099668;
    public static final int string_7f060080 = 2131099776;
    public static final int string_7f06006d = 2131099757;
    public static final int string_7f06005a = 2131099738;
    public static final int string_7f060059 = 2131099737;
    public static final int string_7f06005c = 2131099740;
    public static final int string_7f060024 = 2131099684;
    public static final int string_7f060034 = 2131099700;
    public static final int string_7f060033 = 2131099699;
    public static final int string_7f06001d = 2131099677;
    public static final int string_7f060053 = 2131099731;
    /**
     * Entry 0 equals the string base 2131099648; entries 1 and 2 follow on the next two lines,
     * each one higher.
     */
    public static final int string_7f060000 = 2131099648;
    public static final int string_7f060001 = 2131099649;
    public static final int string_7f060002 = 2131099650;
    public static final int string_7f060057 = 2131099735;
    public static final int string_7f060054 = 2131099732;
    public static final int string_7f060056 = 2131099734;
    public static final int string_7f060055 = 2131099733;
    public static final int string_7f060067 = 2131099751;
    public static final int string_7f060078 = 2131099768;
    public static final int string_7f060077 = 2131099767;
    public static final int string_7f06006a = 2131099754;
    public static final int string_7f060011 = 2131099665;
    public static final int string_7f06007d = 2131099773;
    public static final int string_7f06007f = 2131099775;
    public static final int string_7f060026 = 2131099686;
    public static final int string_7f060051 = 2131099729;
    public static final int string_7f060050 = 2131099728;
    public static final int string_7f060075 = 2131099765;
    public static final int string_7f060082 = 2131099778;
    public static final int string_7f06003a = 2131099706;
    public static final int string_7f060039 = 2131099705;
    /**
     * The last declared string is entry 0x63, 99, giving 2131099747, well below the highest entry.
     */
    public static final int string_7f060063 = 2131099747;
  }

  /**
   * Type byte 0x03, base 2130706432 + 3 × 65536 = 2130903040. The 38 constants run in ascending
   * order from entry 0x00 to 0x25, each literal one more than the line above.
   */
  public static final class Layout
  {
    /**
     * Entry 0 equals the layout base 2130903040.
     */
    public static final int layout_7f030000 = 2130903040;
    public static final int layout_7f030001 = 2130903041;
    public static final int layout_7f030002 = 2130903042;
    public static final int layout_7f030003 = 2130903043;
    public static final int layout_7f030004 = 2130903044;
    public static final int layout_7f030005 = 2130903045;
    public static final int layout_7f030006 = 2130903046;
    public static final int layout_7f030007 = 2130903047;
    public static final int layout_7f030008 = 2130903048;
    public static final int layout_7f030009 = 2130903049;
    public static final int layout_7f03000a = 2130903050;
    public static final int layout_7f03000b = 2130903051;
    public static final int layout_7f03000c = 2130903052;
    public static final int layout_7f03000d = 2130903053;
    public static final int layout_7f03000e = 2130903054;
    public static final int layout_7f03000f = 2130903055;
    public static final int layout_7f030010 = 2130903056;
    /**
     * Entry 0x11 is 17, giving 2130903057.
     */
    public static final int layout_7f030011 = 2130903057;
    public static final int layout_7f030012 = 2130903058;
    public static final int layout_7f030013 = 2130903059;
    public static final int layout_7f030014 = 2130903060;
    public static final int layout_7f030015 = 2130903061;
    public static final int layout_7f030016 = 2130903062;
    public static final int layout_7f030017 = 2130903063;
    public static final int layout_7f030018 = 2130903064;
    public static final int layout_7f030019 = 2130903065;
    public static final int layout_7f03001a = 2130903066;
    public static final int layout_7f03001b = 2130903067;
    public static final int layout_7f03001c = 2130903068;
    public static final int layout_7f03001d = 2130903069;
    public static final int layout_7f03001e = 2130903070;
    public static final int layout_7f03001f = 2130903071;
    public static final int layout_7f030020 = 2130903072;
    public static final int layout_7f030021 = 2130903073;
    public static final int layout_7f030022 = 2130903074;
    public static final int layout_7f030023 = 2130903075;
    public static final int layout_7f030024 = 2130903076;
    /**
     * Entry 0x25 is 37, and 2130903040 + 37 = 2130903077, the last and largest layout value.
     */
    public static final int layout_7f030025 = 2130903077;
  }

  /**
   * Type byte 0x08, base 2130706432 + 8 × 65536 = 2131230720, with five entries from 0 to 4.
   */
  public static final class ArrayRes
  {
    /**
     * Entries 3 down to 0 are listed in descending order; entry 3 gives 2131230720 + 3 =
     * 2131230723.
     */
    public static final int array_7f080003 = 2131230723;
    public static final int array_7f080002 = 2131230722;
    public static final int array_7f080001 = 2131230721;
    public static final int array_7f080000 = 2131230720;
    /**
     * Entry 4 comes last and gives 2131230724, one above the entry declared first.
     */
    public static final int array_7f080004 = 2131230724;
  }

  /**
   * Type byte 0x09, base 2130706432 + 9 × 65536 = 2131296256, with two entries.
   */
  public static final class StyleRes
  {
    public static final int style_7f090000 = 2131296256;
    /**
     * Entry 1 gives 2131296257.
     */
    public static final int style_7f090001 = 2131296257;
  }

  /**
   * Declares no fields, so no value of any kind can be read from this holder.
   */
  public static final class RawRes
  {
  }
}
