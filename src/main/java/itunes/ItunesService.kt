package itunes

/** The iTunes search, at its own address. */
interface ItunesService
