package it.dorviza.adapters;

public class PlaylistNameAdapter {
}
