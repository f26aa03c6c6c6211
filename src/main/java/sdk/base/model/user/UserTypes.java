/*
 * Int constants whose names spell out their values. The values fall in three runs: 1–4, 11–13 and
 * 21–23.
 */
package sdk.base.model.user;

public interface UserTypes{
  public static final int typeOne=1;
  public static final int typeTwo=2;
  public static final int typeThree=3;
  public static final int typeFour=4;

  public static final int typeEleven=11;

  public static final int typeTwelve=12;
  public static final int typeThirteen=13;

  public static final int typeTwentyOne=21;
  public static final int typeTwentyTwo=22;
  public static final int typeTwentyThree=23;
}
