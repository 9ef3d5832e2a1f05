/*
 * Holds a fixed list of sixteen DeviceInfo entries with ids "1" to "16", and also makes random
 * 24-character strings. The constructor builds the list. getChannel maps a 1-based number onto it,
 * and randomChannel picks an entry by random index. randomString is static and doesn't use the
 * list.
 */
package com.android.qikupaysdk.utils;

import java.util.ArrayList;
import java.util.Random;

public final class PayChannelRegistry
{
  private static PayChannelRegistry instance = null;
  /**
   * Characters handled as a group: the first draw of any one of them removes all of them from the
   * pool. A result therefore holds at most one of them.
   */
  private static String excludeChars = "Mm";
  /**
   * A pool of 47 characters. randomString draws from a copy of it, so this static value stays
   * unchanged.
   */
  private static String alphabet = "ABcdEeFfGHhJKkiLMmNnpQqRrSsTtUuVvWwXxYyZ2345678";
  /**
   * Raw list in insertion order, so index 0 holds the entry with id "1" and index 15 holds id
   * "16".
   */
  private ArrayList channels = new ArrayList();

  /**
   * Each entry gets this registry, an id string, an encoded text and two long decimal strings. How
   * they are read is up to DeviceInfo.
   */
  public PayChannelRegistry()
  {
    this.channels.add(new DeviceInfo(this, "1", "\u03da\u03df\u03d8\u03dd\u03dd\u03d4\u03df\u03de\u03c4\u03c9\u03c0\u03c4\u03c3\u03c7\u03ce\u03cf\u03c0\u03cf\u03cd\u03c3\u03c8\u03cc\u03ca\u03c9\u0439\u0436\u0430\u0430\u043d\u0436\u0434\u0434\u043a\u043e\u0432\u043b\u043f\u0438\u0439", "285921823566570041627897548417741677251", "13875362270930831261"));
    this.channels.add(new DeviceInfo(this, "2", "\u03d9\u03dc\u03d9\u03da\u03db\u03db\u03d8\u03da\u03c2\u03c1\u03c6\u03c1\u03c6\u03c7\u03c0\u03c1\u03cd\u03c0\u03cc\u03c8\u03c9\u03ca\u03ce\u03c9\u0435\u0435\u0433\u0434\u0432\u0434\u0436\u0430\u043c\u0438\u0432\u0438\u043e\u043a", "306307990949932887689415799090168615957", "15229108229287749683"));
    this.channels.add(new DeviceInfo(this, "3", "\u03dd\u03d9\u03dd\u03d8\u03d5\u03d9\u03d9\u03d6\u03c7\u03c0\u03ca\u03c5\u03c0\u03c1\u03c4\u03c0\u03c1\u03cc\u03cb\u03cb\u03cf\u03cf\u03ca\u03cf\u0433\u0430\u0432\u0437\u0431\u043d\u0432\u0434\u0431\u043a\u043d\u043d\u043c\u043c", "243037491156591291810521296779751517447", "17136715773319084097"));
    this.channels.add(new DeviceInfo(this, "4", "\u03dc\u03d8\u03d8\u03de\u03dc\u03da\u03d8\u03d8\u03c0\u03c8\u03c4\u03c0\u03c6\u03c2\u03c7\u03c1\u03c9\u03ce\u03c3\u03c9\u03cf\u03c8\u03cb\u03ce\u0434\u0434\u0431\u0431\u043d\u0435\u0434\u043f\u0430\u043c\u043c\u043a\u0438\u043a", "214818334138322393043394256824564387001", "17153954884228516999"));
    this.channels.add(new DeviceInfo(this, "5", "\u03dd\u03dc\u03de\u03de\u03d8\u03dc\u03dd\u03d9\u03c5\u03c9\u03c5\u03c2\u03cc\u03c4\u03c5\u03cf\u03ca\u03cc\u03c3\u03ce\u03cd\u03cd\u03ca\u03c8\u0434\u0434\u0433\u0433\u0436\u0434\u043e\u0434\u043a\u0431\u0438\u043b\u043b\u043a", "117057869363090645094271765354680163937", "12953574342559203013"));
    this.channels.add(new DeviceInfo(this, "6", "\u03d9\u03d9\u03dc\u03d3\u03db\u03d4\u03dc\u03dd\u03c5\u03c8\u03c0\u03cb\u03c0\u03c6\u03ce\u03cf\u03cb\u03c1\u03ca\u03c3\u03cf\u03cb\u03c7\u03ca\u0433\u0435\u0435\u0430\u0434\u0432\u043f\u043e\u0431\u043c\u043e\u0432\u043c\u043f\u0439", "135419565338017049727599002087629071267", "10209948835227293563"));
    this.channels.add(new DeviceInfo(this, "7", "\u03d9\u03db\u03de\u03d3\u03db\u03dc\u03d7\u03dd\u03c4\u03c6\u03cb\u03ca\u03c2\u03c0\u03c0\u03c0\u03ce\u03cb\u03cb\u03c8\u03cb\u03cc\u03c7\u03cc\u0430\u0438\u043a\u043b\u0437\u043c\u0433\u043e\u0438\u043d\u043f\u0433\u043d\u0435\u043d", "229913236492231271849914141562894052797", "12377807268137658439"));
    this.channels.add(new DeviceInfo(this, "8", "\u03de\u03db\u03d9\u03de\u03dd\u03d9\u03d9\u03da\u03c5\u03c6\u03c6\u03cb\u03c3\u03c0\u03c7\u03c5\u03cb\u03cc\u03c3\u03cf\u03cd\u03cb\u03c8\u03ca\u0437\u0431\u043b\u0433\u0434\u0434\u0433\u0437\u0438\u0439\u043d\u0439\u043d\u0434", "114175979884321161855252367057667921663", "15597240721416052379"));
    this.channels.add(new DeviceInfo(this, "9", "\u03da\u03db\u03d3\u03da\u03dd\u03da\u03de\u03dd\u03c5\u03c4\u03c3\u03c5\u03c0\u03cc\u03c6\u03ce\u03cc\u03cd\u03cf\u03c8\u03c5\u03cf\u03cc\u03cb\u0431\u0433\u043b\u043a\u0435\u0430\u0430\u0433\u043f\u043f\u043a\u043b\u043d\u043c\u0439", "306810970561218799654032345637171229849", "17368428879194968013"));
    this.channels.add(new DeviceInfo(this, "10", "\u03d9\u03d9\u03df\u03db\u03df\u03dc\u03d6\u03d6\u03c0\u03c7\u03c3\u03c7\u03cc\u03c7\u03c6\u03ce\u03c8\u03cc\u03c3\u03cd\u03cd\u03cd\u03c7\u03ca\u0438\u0439\u043b\u0430\u0436\u0436\u0431\u043e\u0439\u043f\u0432\u043a\u0434\u0439\u0437", "258571035710952723741346250100654028447", "14464908019660082521"));
    this.channels.add(new DeviceInfo(this, "11", "\u03de\u03dc\u03dd\u03da\u03d8\u03da\u03df\u03df\u03c7\u03c5\u03c1\u03c0\u03c6\u03cd\u03c0\u03c1\u03c8\u03cc\u03cb\u03cc\u03c4\u03cc\u03c8\u03cf\u0438\u0437\u0432\u0437\u043c\u0433\u0430\u0430\u0439\u043c\u0438\u043c\u043b\u0438", "180205748921903149829924560169447695801", "16867417986561065267"));
    this.channels.add(new DeviceInfo(this, "12", "\u03d9\u03dd\u03db\u03da\u03d8\u03dd\u03de\u03dd\u03c1\u03c1\u03c4\u03c4\u03c3\u03cd\u03cf\u03c1\u03ce\u03c9\u03cc\u03c3\u03c8\u03c5\u03c7\u03c8\u0439\u0432\u0434\u0431\u043d\u0436\u0435\u0434\u043b\u043e\u043c\u0433\u043f\u0439\u0439", "252892192090115090027258849612893584599", "13483705798621133683"));
    this.channels.add(new DeviceInfo(this, "13", "\u03d9\u03df\u03d3\u03d8\u03dd\u03db\u03d6\u03dc\u03c1\u03c7\u03ca\u03c0\u03c3\u03c5\u03c1\u03ce\u03c0\u03c8\u03c2\u03ce\u03cc\u03c5\u03ca\u03c6\u0433\u0434\u0430\u0437\u0433\u0432\u0432\u0437\u043e\u043c\u043b\u043f\u043d\u0438\u043d", "246894877823839447410280073622377370181", "13290342546883623817"));
    this.channels.add(new DeviceInfo(this, "14", "\u03d9\u03d9\u03d8\u03da\u03df\u03de\u03de\u03d8\u03c7\u03c3\u03ca\u03ca\u03c3\u03c4\u03c3\u03c5\u03c1\u03cc\u03c9\u03c2\u03cf\u03c5\u03cc\u03c9\u0432\u0439\u043b\u043a\u0433\u0436\u0433\u0431\u043f\u043f\u043f\u043b\u043a\u043e\u043d", "234279433993704365750870441788808133041", "11896060743670735997"));
    this.channels.add(new DeviceInfo(this, "15", "\u03dc\u03df\u03d3\u03d8\u03d8\u03db\u03df\u03d9\u03c6\u03c7\u03c5\u03c1\u03c6\u03c2\u03c4\u03c0\u03c9\u03ce\u03ce\u03cf\u03c9\u03c5\u03c7\u03cf\u0439\u0432\u043a\u0431\u0431\u0435\u0431\u043f\u043f\u0430\u043b\u0433\u043f\u043a", "103548701854021066338545966011704152293", "13682392423306720693"));
    this.channels.add(new DeviceInfo(this, "16", "\u03d9\u03d1\u03d9\u03d8\u03d5\u03d4\u03d9\u03d6\u03c7\u03c0\u03c2\u03cb\u03c3\u03c1\u03c1\u03c6\u03cd\u03c1\u03cc\u03c2\u03ce\u03c9\u03c7\u03cb\u0434\u0439\u043a\u0436\u0437\u0437\u0430\u0433\u043d\u043d\u043d\u0433\u043e\u0438\u0437", "189842256084574710010225220981526039263", "13102495095294681019"));
  }

  /**
   * Builds a new registry on each call, and so rebuilds all sixteen entries, instead of returning
   * a stored one.
   */
  public static PayChannelRegistry getInstance() {
    return new PayChannelRegistry();
  }

  /**
   * The counter i fixes the length at 24, and neither argument affects the result.
   */
  public static String randomString(int paramInt1, int paramInt2) {
    Random localRandom = new Random();
    StringBuilder localStringBuilder1 = new StringBuilder();
    int i = 24;
    // A mutable copy lets the excluded characters be removed for this call only.
    StringBuilder localStringBuilder2 = new StringBuilder(alphabet);
    while (i > 0) {
      // Draws evenly from the current pool, which shrinks from 47 to 45 once an excluded character
      // has been picked.
      char c = localStringBuilder2.charAt(localRandom.nextInt(localStringBuilder2.length()));
      // once an excluded character is drawn, remove all excluded characters from the pool
      if (excludeChars.indexOf(c) != -1) {
        for (int j = 0; j < excludeChars.length(); j++) {
          // Deletes the first occurrence of each excluded character. Example: drawing 'm' on step
          // 3 removes both 'M' and 'm', so steps 4 to 24 choose from 45 characters and the result
          // holds exactly one 'm'.
          int k = localStringBuilder2.indexOf(String.valueOf(excludeChars.charAt(j)));
          if (k != -1) {
            localStringBuilder2.deleteCharAt(k);
          }
        }
      }
      // The drawn character is appended even when it caused the removal, which is how one excluded
      // character can still appear.
      localStringBuilder1.append(c);
      i--;
    }
    return localStringBuilder1.toString();
  }

  /**
   * 1-based: getChannel(1) returns the entry with id "1". An argument of 0, or one above 16,
   * throws IndexOutOfBoundsException.
   */
  public final DeviceInfo getChannel(int paramInt) {
    return (DeviceInfo)this.channels.get(paramInt - 1);
  }

  public final DeviceInfo randomChannel() {
    // nextInt(15) gives 0 to 14, so the result is one of the entries with ids "1" to "15".
    int i = new Random().nextInt(15);
    return (DeviceInfo)this.channels.get(i);
  }
}
