package com.pelvodex.bazi;

/**
 * Holds the chosen sex, year, month, day and leap flag. Month and day indexes start at 1, sex at
 * 0.
 */
final class BaziInfo {
	final PoemScorer owner;
	public int sexIndex = 0;
	public String yearText = "空";
	public int monthIndex = 1;
	public String monthText = "空";
	public int dayIndex = 1;
	public String dayText = "无";
	public boolean leap = false;

	public BaziInfo(PoemScorer owner) {
		this.owner = owner;
	}
}
