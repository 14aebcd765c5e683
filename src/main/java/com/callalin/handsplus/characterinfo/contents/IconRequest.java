/*
 * Turns a numeric ID into a fixed-length string of letters and places it in a per-type image path
 * for items, skills, NPCs, guild marks and collection cards. setType chooses the type and the
 * letter count LEN. EncryptUrl and GuildMarkEncryptUrl use LEN to size their output and to index
 * the per-type key arrays. Each call also stores its result in sImgUrl, so the field holds the
 * most recently built address.
 */
package com.callalin.handsplus.characterinfo.contents;

// 아이콘 이미지 URL을 만드는 class

public class IconRequest {

    public enum IMGTYPE {
        ITEMICON,
        SKILLICON,
        NPCIMG,
        GUILDMARK,
        COLLECTION_CARD,
        COLLECTION_CARD_THUMBNAIL
    }

    public int nItemID;
    /**
     * Number of letters in the encoded name, which is also how many decimal digits of the ID are
     * read.
     */
    public int LEN;
    public IMGTYPE imgType;
    public String sImgUrl;

    private static byte[] ms_ItemIDKey = { 0, 0, 0, 0, 0, 0, 0, 0 };
    private static byte[] ms_SkillIDKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static byte[] ms_NPCIDKey = { 0, 0, 0, 0, 0, 0, 0 };
    private static byte[] ms_GuildMarkKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
    private static byte[] ms_CollectionCardKey = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    public IconRequest() {
        nItemID = 0;
        LEN = 8;
    }

    public IconRequest(IMGTYPE type) {
        nItemID = 0;
        LEN = 8;
        setType(type);
    }

    /**
     * Item icons get 8 letters, skill icons and guild marks 10, both collection-card kinds 15, and
     * every other type 7.
     */
    public void setType(IMGTYPE type) {
        imgType = type;
        if (imgType == IMGTYPE.ITEMICON)
            LEN = 8;
        else if (imgType == IMGTYPE.SKILLICON)
            LEN = 10;
        else if (imgType == IMGTYPE.GUILDMARK)
            LEN = 10;
        else if (imgType == IMGTYPE.COLLECTION_CARD || imgType == IMGTYPE.COLLECTION_CARD_THUMBNAIL) {
            LEN = 15;
        }
        else
            LEN = 7;
    }

    public String EncryptUrl() {
        return EncryptUrl(nItemID);
    }

    public String EncryptUrl(int itemID) {

        // Collection-card IDs are squared in long arithmetic, so an ID such as 100000 becomes
        // 10,000,000,000 without int overflow; their 15 letters leave room for the larger number.
        long Key = ((imgType == IMGTYPE.COLLECTION_CARD) || (imgType == IMGTYPE.COLLECTION_CARD_THUMBNAIL)) ? (long) itemID * itemID : itemID;
        long radix = 1;
        char[] bin = new char[LEN];

        int i;
        // This sets radix to 10^(LEN-1), the place value of the leftmost digit. For LEN 8 it is
        // 10,000,000, so ID 1234567 is read as the digits 0,1,2,3,4,5,6,7.
        for (i = 1; i < LEN; ++i)
            radix *= 10;

        i = 0;
        while (i < LEN) {
            long key;
            bin[i] = 'A';
            if (imgType == IMGTYPE.ITEMICON)
                key = (Key / radix) ^ ms_ItemIDKey[i];
            else if (imgType == IMGTYPE.SKILLICON)
                key = (Key / radix) ^ ms_SkillIDKey[i];
            else if (imgType == IMGTYPE.COLLECTION_CARD || imgType == IMGTYPE.COLLECTION_CARD_THUMBNAIL)
                key = (Key / radix) ^ ms_CollectionCardKey[i];
            else
                key = (Key / radix) ^ ms_NPCIDKey[i];

            // Removing the digit just read makes the next quotient the next digit down. Digits
            // above the first place all stay in the first quotient, so an ID longer than LEN
            // digits gives a first value above 9.
            Key %= radix;
            // This counts the mixed value up from 'A'; a zero or negative value, as from a
            // negative ID, leaves 'A'.
            while (key > 0) {
                key--;
                ++bin[i];
            }

            radix /= 10;
            ++i;
        }

        String tmp = new String(bin);
        // Both collection-card kinds share digits and key and differ only in the path segment 0 or
        // 1.
        if (imgType == IMGTYPE.ITEMICON)
            sImgUrl = String.format("https://avatar.icons.example/ItemIcon/%s.png", tmp);
        else if (imgType == IMGTYPE.SKILLICON)
            sImgUrl = String.format("https://avatar.icons.example/SkillIcon/%s.png", tmp);
        else if (imgType == IMGTYPE.COLLECTION_CARD)
            sImgUrl = String.format("https://avatar.icons.example/CollectionCard/0/%s.png", tmp);
        else if (imgType == IMGTYPE.COLLECTION_CARD_THUMBNAIL)
            sImgUrl = String.format("https://avatar.icons.example/CollectionCard/1/%s.png", tmp);
        else
            sImgUrl = String.format("https://avatar.icons.example/NpcImg/%s.png", tmp);

        return sImgUrl;
    }

    // 앞 4자리는 i, 5번째는 j, 그 다음 4자리는 k, 마지막은 l 로 만든다
    public String GuildMarkEncryptUrl(int i, int j, int k, int l) {
        // Both radixes start at the thousands place, so i and k each give four digits. For
        // example, i=1234 gives 1,2,3,4, while i=12345 gives a first value of 12.
        long radix = 1000;
        long radix2 = 1000;
        int KeyNum = 0;

        char[]bin = new char[LEN];

        for (KeyNum = 0; KeyNum < LEN; ++KeyNum) {
            long key;

            bin[KeyNum] = 'A';
            if (KeyNum >= 0 && KeyNum < 4) {
                key = i / radix ^ ms_GuildMarkKey[KeyNum];
                i = (int) (i % radix);
                radix = (int)(radix / 10);
            } else if (KeyNum == 4) {
                // j and l are used whole rather than split into digits. The last branch covers
                // every index from 9 up to LEN-1.
                key = (long) j ^ ms_GuildMarkKey[KeyNum];
            } else if (KeyNum >= 5 && KeyNum < 9) {
                key = k / radix2 ^ ms_GuildMarkKey[KeyNum];
                k = (int) (k % radix2);
                radix2 = (int)(radix2 / 10);
            } else {
                key = (long) l ^ ms_GuildMarkKey[KeyNum];
            }
            while(key > 0) {
                key--;
                ++bin[KeyNum];
            }

        }

        String tmp = new String(bin);
        sImgUrl = String.format("https://avatar.icons.example/GuildMark/%s.png", tmp);
        return sImgUrl;
    }

    /**
     * This changes the type stored on the object, so later calls to EncryptUrl() on it also encode
     * collection cards.
     */
    public String getCollectionCardImageUrl(int itemID) {
        setType(IMGTYPE.COLLECTION_CARD);
        return EncryptUrl(itemID);
    }

    public String getCollectionCardThumbnailImageUrl(int itemID) {
        setType(IMGTYPE.COLLECTION_CARD_THUMBNAIL);
        return EncryptUrl(itemID);
    }
}
