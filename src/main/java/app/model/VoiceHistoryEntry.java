/*
 * One voicehistory row: integer id, place text and a favourite flag.
 */
package app.model;

public final class VoiceHistoryEntry {
   public int id;
    public String place;
    public String isFavorite;
}
