package com.pelvodex.bazi;

/**
 * One character of a name as tb_char gives it: the character, its strokes, its element (name and
 * index), its note (the sm text, hasNote when not blank) and the key index that reads its row.
 */
final class BaziInfo {
	final PoemScorer owner;
	public int keyIndex = 0;
	public String character = "空";
	public int strokes = 1;
	public String element = "空";
	public int elementIndex = 1;
	public String note = "无";
	public boolean hasNote = false;

	public BaziInfo(PoemScorer owner) {
		this.owner = owner;
	}
}
