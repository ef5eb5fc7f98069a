package it.dorviza.views;

public class RoundedImageView {
}
