/*
 * Gathers the net8 layer's protocol values as public static final fields and four byte tables,
 * with no methods or instance state, so other classes use them by name. Many values repeat across
 * groups (1, 2, 11, 12 and 13 each appear several times), so a raw number read from the wire
 * cannot be mapped back to a single constant here. Each table lists values taken from the group of
 * ints just above it.
 */
package com.wm.dd.jdbc.oracle.net8;

/**
 * Protocol constants of the net8 layer
 */
public class NetConstants
{

  private static String footprint = "$Revision$";

  /**
   * The trailing hex notes match the decimal values, so keep both in step when a value changes.
   */
  public static final int NET_CONST_001 = 1; // 0x1
  public static final int NET_CONST_002 = 2; // 0x2
  public static final int NET_CONST_003 = 3; // 0x3
  public static final int NET_CONST_004 = 4; // 0x4
  public static final int NET_CONST_005 = 5; // 0x5
  public static final int NET_CONST_006 = 6; // 0x6
  public static final int NET_CONST_007 = 7; // 0x7
  public static final int NET_CONST_008 = 9; // 0x9
  public static final int NET_CONST_009 = 11; // 0xb
  public static final int NET_CONST_010 = 12; // 0xc
  public static final int NET_CONST_011 = 13; // 0xd
  public static final int NET_CONST_012 = 14; // 0xe
  public static final int NET_CONST_013 = 19; // 0x13
  /**
   * This is the only negative value in the file: as a 32-bit int, -1 has all bits set, which is
   * what its note 0xffffffff shows.
   */
  public static final int NET_CONST_014 = -1; // 0xffffffff
  public static final int NET_CONST_015 = 1; // 0x1
  public static final int NET_CONST_016 = 2; // 0x2
  public static final int NET_CONST_017 = 3; // 0x3
  public static final int NET_CONST_018 = 4; // 0x4
  public static final int NET_CONST_019 = 6; // 0x6
  public static final int NET_CONST_020 = 7; // 0x7
  public static final int NET_CONST_021 = 8; // 0x8
  public static final int NET_CONST_022 = 9; // 0x9
  public static final int NET_CONST_023 = 11; // 0xb
  public static final int NET_CONST_024 = 12; // 0xc
  public static final int NET_CONST_025 = 13; // 0xd
  public static final int NET_CONST_026 = 14; // 0xe
  public static final int NET_CONST_027 = 16; // 0x10
  public static final int NET_CONST_028 = 17; // 0x11
  public static final int NET_CONST_029 = 19; // 0x13
  public static final int NET_CONST_030 = 21; // 0x15
  public static final int NET_CONST_031 = 23; // 0x17
  public static final int NET_CONST_032 = 27; // 0x1b
  /**
   * Values in this run are not in numeric order (15 follows 27), so look constants up by name
   * rather than by position.
   */
  public static final int NET_CONST_033 = 15; // 0xf
  public static final int NET_CONST_034 = 222; // 0xde
  public static final int NET_CONST_035 = 82; // 0x52
  public static final int NET_CONST_036 = 81; // 0x51
  public static final int NET_CONST_037 = 58; // 0x3a
  public static final int NET_CONST_038 = 2; // 0x2
  public static final int NET_CONST_039 = 5; // 0x5
  public static final int NET_CONST_040 = 8; // 0x8
  public static final int NET_CONST_041 = 9; // 0x9
  public static final int NET_CONST_042 = 12; // 0xc
  public static final int NET_CONST_043 = 13; // 0xd
  public static final int NET_CONST_044 = 14; // 0xe
  public static final int NET_CONST_045 = 15; // 0xf
  public static final int NET_CONST_046 = 20; // 0x14
  public static final int NET_CONST_047 = 59; // 0x3b
  public static final int NET_CONST_048 = 71; // 0x47
  public static final int NET_CONST_049 = 94; // 0x5e
  public static final int NET_CONST_050 = 98; // 0x62
  public static final int NET_CONST_051 = 96; // 0x60
  public static final int NET_CONST_052 = 118; // 0x76
  public static final int NET_CONST_053 = 115; // 0x73
  public static final int NET_CONST_054 = 103; // 0x67
  public static final int NET_CONST_055 = 105; // 0x69
  public static final int NET_CONST_056 = 104; // 0x68
  public static final int NET_CONST_057 = 67; // 0x43
  public static final int NET_CONST_058 = 107; // 0x6b
  public static final int NET_CONST_059 = 120; // 0x78
  /**
   * From here to NET_CONST_063 the values are 128 or more, beyond the signed byte range of
   * -128..127, so a (byte) cast of 128 would yield -128 while the int keeps 128.
   */
  public static final int NET_CONST_060 = 128; // 0x80
  public static final int NET_CONST_061 = 129; // 0x81
  public static final int NET_CONST_062 = 130; // 0x82
  public static final int NET_CONST_063 = 147; // 0x93
  /**
   * These are typed byte so they fit byte fields and arrays without a cast; 065 repeats 064's
   * value and 067 repeats 066's.
   */
  public static final byte NET_CONST_064 = 1; // 0x1
  public static final byte NET_CONST_065 = 1; // 0x1
  public static final byte NET_CONST_066 = 2; // 0x2
  public static final byte NET_CONST_067 = 2; // 0x2
  public static final byte NET_CONST_068 = 3; // 0x3
  public static final byte NET_CONST_069 = 5; // 0x5
  public static final int NET_CONST_070 = 999; // 0x3e7
  public static final int NET_CONST_071 = 96; // 0x60
  public static final int NET_CONST_072 = 1; // 0x1
  public static final int NET_CONST_073 = 8; // 0x8
  public static final int NET_CONST_074 = 2; // 0x2
  public static final int NET_CONST_075 = 6; // 0x6
  public static final int NET_CONST_076 = 11; // 0xb
  public static final int NET_CONST_077 = 23; // 0x17
  public static final int NET_CONST_078 = 24; // 0x18
  public static final int NET_CONST_079 = 104; // 0x68
  public static final int NET_CONST_080 = 208; // 0xd0
  public static final int NET_CONST_081 = 102; // 0x66
  public static final int NET_CONST_082 = 12; // 0xc
  public static final int NET_CONST_083 = 113; // 0x71
  public static final int NET_CONST_084 = 112; // 0x70
  public static final int NET_CONST_085 = 114; // 0x72
  public static final int NET_CONST_086 = 109; // 0x6d
  public static final int NET_CONST_087 = 111; // 0x6f
  public static final int NET_CONST_088 = 180; // 0xb4
  public static final int NET_CONST_089 = 181; // 0xb5
  public static final int NET_CONST_090 = 182; // 0xb6
  public static final int NET_CONST_091 = 183; // 0xb7
  public static final int NET_CONST_092 = 231; // 0xe7
  public static final int NET_CONST_093 = 100;
  public static final int NET_CONST_094 = 101;
  public static final int NET_CONST_095 = 2007;
  public static final int NET_CONST_096 = 998;
  public static final int NET_CONST_097 = 22; // 0x16

  /**
   * This group of ints has no hex notes, and NET_CONST_104 and NET_CONST_106 below share the value
   * 11.
   */
  public static final int NET_CONST_098 = 4;
  public static final int NET_CONST_099 = 8;
  public static final int NET_CONST_100 = 11;
  public static final int NET_CONST_101 = 5;
  public static final int NET_CONST_102 = 18;
  public static final int NET_CONST_103 = 7;

  public static final int NET_CONST_104 = 11;
  public static final int NET_CONST_105 = 13;
  public static final int NET_CONST_106 = 11;
  public static final int NET_CONST_107 = 8;

  /**
   * NET_TABLE_001 and NET_TABLE_002 draw on the six values 0, 1, 3, 4, 5 and 6 here, and 0 appears
   * in neither table.
   */
  public static final int NET_CONST_108 = 0;
  public static final int NET_CONST_109 = 1;
  public static final int NET_CONST_110 = 3;
  public static final int NET_CONST_111 = 4;
  public static final int NET_CONST_112 = 5;
  public static final int NET_CONST_113 = 6;

  /**
   * Lists five of the six preceding values in a set order (3, 5, 6, 4, 1), not sorted, so code
   * that walks it sees entries in this order.
   */
  public static final byte NET_TABLE_001[] = { 3,5,6,4,1 };

  /**
   * A three-entry subset of NET_TABLE_001 that keeps the same relative order: 5, then 6, then 4.
   */
  public static final byte NET_TABLE_002[] = { 5,6,4 };

  /**
   * Fourteen values from 0 to 17, skipping 4, 5, 13 and 14; NET_TABLE_003 and NET_TABLE_004 draw
   * on them.
   */
  public static final int NET_CONST_114 = 0;
  public static final int NET_CONST_115 = 1;
  public static final int NET_CONST_116 = 2;
  public static final int NET_CONST_117 = 3;
  public static final int NET_CONST_118 = 6;
  public static final int NET_CONST_119 = 7;
  public static final int NET_CONST_120 = 8;
  public static final int NET_CONST_121 = 9;
  public static final int NET_CONST_122 = 10;
  public static final int NET_CONST_123 = 11;
  public static final int NET_CONST_124 = 12;
  public static final int NET_CONST_125 = 15;
  public static final int NET_CONST_126 = 16;
  public static final int NET_CONST_127 = 17;

  /**
   * Holds ten of the fourteen values above, leaving out 0, 3, 7 and 9, in the order given rather
   * than numeric order.
   */
  public static final byte NET_TABLE_003[] = { 17,6,16,12,15,10,
                         11,8,2,1 };

  /**
   * A four-entry subset of NET_TABLE_003 in the same relative order it has there: 12, 15, 11, 2.
   */
  public static final byte NET_TABLE_004[] = { 12,15,11,2 };

}
