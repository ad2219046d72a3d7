-- The sample station's MySQL database (Drivers/MySQLDatabase) on MariaDB at 127.0.0.1:3306:
-- a privileged user and a non-privileged (read-only) user. Run as the server's root: mariadb < station/mariadb.sql
CREATE DATABASE IF NOT EXISTS niagara;
CREATE USER IF NOT EXISTS 'niagara'@'127.0.0.1' IDENTIFIED BY 'niagara';
GRANT ALL PRIVILEGES ON niagara.* TO 'niagara'@'127.0.0.1';
CREATE USER IF NOT EXISTS 'reader'@'127.0.0.1' IDENTIFIED BY 'reader';
GRANT SELECT ON niagara.* TO 'reader'@'127.0.0.1';
FLUSH PRIVILEGES;
