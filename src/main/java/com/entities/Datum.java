package com.entities;

import java.util.Objects;

/**
 * One status of the API. Two are equal when their texts are, which is how favourites are found.
 */
public class Datum {
    private String shayari;

    public String getShayari() {
        return shayari;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Datum && Objects.equals(shayari, ((Datum) o).shayari);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(shayari);
    }
}
