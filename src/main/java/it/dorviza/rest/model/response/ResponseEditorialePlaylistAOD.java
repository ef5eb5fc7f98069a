package it.dorviza.rest.model.response;

public class ResponseEditorialePlaylistAOD {
}
