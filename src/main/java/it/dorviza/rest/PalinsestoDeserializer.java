package it.dorviza.rest;

public class PalinsestoDeserializer {
}
