package it.dorviza.network.requests;

public class GetMostVisitedTagsRequest {
}
