package com.ralrevex.orionandroid.viewmodel.titlecard.castcrew;

/**
 * A person of the cast and crew line: the name and a photo URL, which may be null.
 */
public class CastAndCrewItemImpl implements ICastAndCrewModel.ICastAndCrewItem {

    private final String name;
    private final String photo;

    public CastAndCrewItemImpl(String name, String photo) {
        this.name = name;
        this.photo = photo;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPhoto() {
        return photo;
    }
}
