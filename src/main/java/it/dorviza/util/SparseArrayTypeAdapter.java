package it.dorviza.util;

public class SparseArrayTypeAdapter {
}
